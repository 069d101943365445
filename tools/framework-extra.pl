#!/usr/bin/perl
# Writes values for the framework resources that android-all (API 35) has and framework-res.apk (API 29) lacks,
# as public entries of an extra "android" package for aapt (usage: framework-extra.pl FRAMEWORK_APK ANDROID_ALL_JAR OUTDIR).
use strict; use warnings;
my ($apk, $jar, $out) = @ARGV;
my %have;
open my $d, '-|', 'aapt', 'dump', 'resources', $apk or die;
while (<$d>) { $have{"$1/$2"} = 1 if /spec resource 0x\w+ android:(\w+)\/(\S+):/ }
close $d;
my %val = (string => '<string name="%s">%s</string>', color => '<color name="%s">#ff000000</color>',
           dimen => '<dimen name="%s">0dp</dimen>', integer => '<integer name="%s">0</integer>',
           bool => '<bool name="%s">false</bool>', id => '<item type="id" name="%s"/>',
           drawable => '<drawable name="%s">#00000000</drawable>', attr => '<attr name="%s"/>');
my (@pub, @def);
for my $type (qw(attr color dimen string integer bool id drawable)) {
    open my $j, '-|', 'javap', '-constants', '-cp', $jar, "android.R\$$type" or die;
    while (<$j>) {
        next unless /public static final int (\w+) = (-?\d+);/;
        my ($name, $id) = ($1, $2);
        next if $have{"$type/$name"};
        push @pub, sprintf('<public type="%s" name="%s" id="0x%08x"/>', $type, $name, $id & 0xffffffff);
        push @def, $type eq "string" ? sprintf($val{$type}, $name, $name) : sprintf($val{$type}, $name);
    }
    close $j;
}
mkdir "$out"; mkdir "$out/res"; mkdir "$out/res/values";
open my $o, '>', "$out/res/values/extra.xml" or die;
print $o "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n", map("  $_\n", @def, @pub), "</resources>\n";
close $o;
open $o, '>', "$out/AndroidManifest.xml" or die;
print $o qq{<?xml version="1.0" encoding="utf-8"?>\n<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n};
close $o;
print scalar(@pub), " extra framework resources\n";
