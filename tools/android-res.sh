#!/bin/bash
# generate-sources step: AAR classes onto the class path, aapt over app + AAR resources, R classes, Robolectric config.
# usage: android-res.sh APP_PACKAGE ANDROID_ALL_JAR "EXTRA_R_PACKAGES"   (run from the project root by Maven)
set -euo pipefail
cd "$(dirname "$0")/.."
pkg=$1 alljar=$2 extra=${3:-}
T=${ANDROID_RES_TARGET:-$PWD/target} RES=${ANDROID_RES_SRC:-src/main/res}
A=$T/android
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$A" "$T/classes" "$T/test-classes"

# 1. unzip AARs (main -> target/classes, test-only -> target/test-classes); a stamp skips unchanged sets
unpack() { # scope classes-dir
  local list stamp=$A/aar-$1.stamp
  list=$(cd "$T/aar-files/$1" 2>/dev/null && find . -name '*.aar' | sort || true)
  [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$list" ] && [ -d "$A/aar/$1" ] && return 0
  rm -rf "$A/aar/$1"
  for f in $list; do
    local d=$A/aar/$1/$(dirname "${f#./}")
    mkdir -p "$d" && unzip -qo "$T/aar-files/$1/$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  done
  echo "$list" > "$stamp"
}
unpack main "$T/classes"
unpack test "$T/test-classes"

# 2. copies of the main AARs' res, made aapt-v1 friendly
rm -rf "$A/aar-res"
resdirs=() dirs=()
for r in $(cd "$A/aar/main" && find . -type d -name res -prune | sort); do
  [ -n "$(ls -A "$A/aar/main/$r")" ] || continue
  d=$A/aar-res/$(dirname "${r#./}")
  mkdir -p "$d" && cp -r "$A/aar/main/$r" "$d/" && rm -rf "$d"/res/*-watch* && perl tools/aapt1-compat.pl "$d/res"
  resdirs+=(-S "$d/res") dirs+=("$d/res")
done

# aapt v1 cannot overlay one resource file by another of another extension: the earlier -S dir keeps its own
perl -e 'my %seen; my $own = $ARGV[0]; for my $d (@ARGV) { for my $f (glob("$d/*/*")) { next if $f =~ m{/values[^/]*/};
  my ($k, $x) = $f =~ m{([^/]+/[^/.]+)(\.[^/]*)$} or next;
  if ($d ne $own && exists $seen{$k} && $seen{$k} ne $x) { unlink $f } else { $seen{$k} //= $x } } }' $RES "${dirs[@]}"

# 3. extra framework package (API 30-35 resources) for aapt
X=$A/framework-extra
if [ ! -f "$X/android-extra.apk" ] || [ "$alljar" -nt "$X/android-extra.apk" ]; then
  rm -rf "$X" && perl tools/framework-extra.pl "$FW" "$alljar" "$X"
  aapt package -f -x -M "$X/AndroidManifest.xml" -S "$X/res" -F "$X/android-extra.apk" 2>&1 \
    | { grep -vE 'entryCount|Package not found for resource|entry count|^$' || true; }
fi

# 4. anchors for resource types that public.xml leaves unpinned
mkdir -p "$A/anchors/values"
perl tools/type-anchors.pl $RES/values/public.xml "$A/anchors/values/public-anchors.xml" $RES "${dirs[@]}"

# 5. aapt: merged table, full R, resources.ap_
rm -rf "$A/r-full" "$A/resources.ap_" && mkdir -p "$A/r-full"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I "$FW" -I "$X/android-extra.apk" -S $RES "${resdirs[@]}" -S "$A/anchors" "${assets[@]}" \
  -J "$A/r-full" --output-text-symbols "$A/r-full" --non-constant-id -F "$A/resources.ap_" 2>&1 \
  | { grep -vE 'entryCount|Package not found for resource #01|entry count inconsistent|larger than entry count|^$' || true; }
test -f "$A/resources.ap_"

# 6. R classes: libraries (cut to their R.txt, non-final), the app's full R (final, as in an app module: constants for
#    annotations and switch) and its copies in the extra packages
G=$T/generated-sources/r
rm -rf "$G" && mkdir -p "$G"
skip="$pkg $extra $(cd "$T/selected-src/main" 2>/dev/null && find . -name R.java | sed 's|^\./||;s|/R.java$||;s|/|.|g' | tr '\n' ' ' || true)"
perl tools/gen-r.pl "$A/r-full/R.txt" "$G" "$skip" $(find "$A/aar/main" -name R.txt -printf '%h\n' | sort)
for p in $pkg $extra; do
  mkdir -p "$G/${p//.//}"
  sed "1,/^package /s/^package .*;/package $p;/; s/public static int/public static final int/" \
    "$A/r-full/${pkg//.//}/R.java" > "$G/${p//.//}/R.java"
done

# 7. Robolectric: manifest, resource apk, package
cp src/main/AndroidManifest.xml "$A/AndroidManifest.xml"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$A/AndroidManifest.xml" "$A/resources.ap_" "$pkg" > "$T/test-classes/com/android/tools/test_config.properties"
