#!/usr/bin/perl
# Rewrites aapt2-only syntax in a copy of an AAR's res/ so that aapt v1 takes it (usage: aapt1-compat.pl RESDIR).
use strict; use warnings; use File::Find;
my $dir = shift or die "usage: $0 RESDIR\n";
my (@files, %macro);
find(sub { push @files, $File::Find::name if /\.xml$/ }, $dir);
sub slurp { local $/; open my $f, '<', $_[0] or die "$_[0]: $!"; my $s = <$f>; $s }
sub styleable {   # no format on framework attrs inside a styleable
    my $b = shift;
    $b =~ s{<attr\b([^>]*name="android:[^>]*)>}{my $x = $1; $x =~ s/\s+format="[^"]*"//; "<attr$x>"}ge;
    return $b;
}
my %text = map { $_ => slurp($_) } @files;
for my $f (grep { m{/values[^/]*/[^/]+$} } @files) {
    while ($text{$f} =~ /<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/gs) { $macro{$1} = $2 }
}
for my $f (@files) {
    my $s = $text{$f};
    my $orig = $s;
    for (1 .. 5) { last unless $s =~ s/\@macro\/([\w.]+)/exists $macro{$1} ? $macro{$1} : "\@macro\/$1"/ge }
    if ($f =~ m{/values[^/]*/[^/]+$}) {
        $s =~ s/<macro\s+name="[^"]+"\s*>.*?<\/macro>\s*//gs;
        $s =~ s/<id\s+name="([^"]+)"\s*\/>/<item name="$1" type="id"\/>/g;
        $s =~ s/<id\s+name="([^"]+)"\s*>\s*<\/id>/<item name="$1" type="id"\/>/g;
        $s =~ s/(<declare-styleable\b.*?<\/declare-styleable>)/styleable($1)/gse;
        $s =~ s/<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
        $s =~ s/<item\s+((?:(?!format=)[^>])*type="dimen"(?:(?!format=)[^>])*)>\s*([-\d.]+%p?)\s*<\/item>/<item $1 format="fraction">$2<\/item>/g;
    } else {
        $s =~ s/\@id\//\@+id\//g;
    }
    next if $s eq $orig;
    open my $o, '>', $f or die "$f: $!"; print $o $s; close $o;
}
