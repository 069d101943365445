#!/usr/bin/perl
# One R class per AAR package, cut to that AAR's R.txt, ids from the merged table
# (usage: gen-r.pl MERGED_R_TXT OUTDIR SKIP_PACKAGES AAR_DIR...; an AAR_DIR holds R.txt and AndroidManifest.xml).
use strict; use warnings; use File::Path qw(make_path);
my ($merged, $out, $skip, @aars) = @ARGV;
my %skip = map { $_ => 1 } split ' ', $skip;
my %val;
open my $m, '<', $merged or die "$merged: $!";
while (<$m>) { $val{"$2 $3"} = $4 if /^(int\[\]|int) (\w+) (\w+) (.*)$/ }
close $m;
my %sym;   # package -> { "type name" => kind }
for my $a (@aars) {
    next unless -s "$a/R.txt" && -f "$a/AndroidManifest.xml";
    open my $f, '<', "$a/AndroidManifest.xml" or next; local $/; my $man = <$f>; close $f;
    my ($pkg) = $man =~ /\bpackage="([\w.]+)"/ or next;
    next if $skip{$pkg};
    open $f, '<', "$a/R.txt" or next; local $/ = "\n";
    while (<$f>) { $sym{$pkg}{"$2 $3"} = $1 if /^(int\[\]|int) (\w+) (\w+) / }
    close $f;
}
my $n = 0;
for my $pkg (sort keys %sym) {
    (my $dir = $pkg) =~ s/\./\//g;
    $dir = "$out/$dir";
    make_path($dir);
    my %by;
    for my $k (sort keys %{$sym{$pkg}}) { my ($t, $nm) = split ' ', $k; push @{$by{$t}}, [$nm, $sym{$pkg}{$k}, $val{$k}] }
    open my $o, '>', "$dir/R.java" or die;
    print $o "package $pkg;\n\npublic final class R {\n";
    for my $t (sort keys %by) {
        print $o "  public static final class $t {\n";
        for (@{$by{$t}}) {
            my ($nm, $kind, $v) = @$_;
            if ($kind eq 'int[]') { $v = '{ }' unless defined $v && $v =~ /^\{/; print $o "    public static int[] $nm = $v;\n" }
            else { $v = '0' unless defined $v && $v !~ /^\{/; print $o "    public static int $nm = $v;\n" }
        }
        print $o "  }\n";
    }
    print $o "}\n";
    close $o; $n++;
}
print "$n library R classes\n";
