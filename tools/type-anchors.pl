#!/usr/bin/perl
# aapt v1 needs type 0x01 to be attr or empty: gives every resource type that public.xml leaves unpinned a
# <public> entry at the lowest free type byte from 0x02 (usage: type-anchors.pl PUBLIC_XML OUTFILE RESDIR...).
use strict; use warnings; use File::Find;
my ($public, $outf, @dirs) = @ARGV;
my (%pinned, %taken);
if (-f $public) {
    open my $p, '<', $public or die; local $/; my $s = <$p>;
    while ($s =~ /<public\s[^>]*?type="(\w+)"[^>]*?id="0x7f([0-9a-fA-F]{2})/g) { $pinned{$1} = 1; $taken{hex $2} = 1 }
    while ($s =~ /<public\s[^>]*?id="0x7f([0-9a-fA-F]{2})[^>]*?type="(\w+)"/g) { $pinned{$2} = 1; $taken{hex $1} = 1 }
}
my %name;   # type -> one resource name of it
my %tag = (string => 'string', color => 'color', dimen => 'dimen', style => 'style', attr => 'attr',
           integer => 'integer', bool => 'bool', plurals => 'plurals', array => 'array', 'string-array' => 'array',
           'integer-array' => 'array', drawable => 'drawable', fraction => 'fraction');
for my $dir (@dirs) {
    find(sub {
        return unless -f $_;
        my ($type) = $File::Find::dir =~ m{/([a-z]+)(?:-[^/]*)?$} or return;
        (my $n = $_) =~ s/\..*$//;
        if ($type ne 'values') { $name{$type} //= $n; }
        return unless /\.xml$/;
        open my $f, '<', $_ or return; local $/; my $s = <$f>;
        $name{id} //= $1 if $s =~ /\@\+id\/(\w+)/;
        return unless $type eq 'values';
        while ($s =~ /<(\w[\w-]*)\s+([^>]*?)\/?>/g) {
            my ($t, $a) = ($1, $2);
            my ($nm) = $a =~ /\bname="([^"]+)"/ or next;
            next if $nm =~ /^android:/;
            my $ty = $t eq 'item' ? ($a =~ /\btype="(\w+)"/)[0] : $tag{$t};
            $name{$ty} //= $nm if $ty;
        }
    }, $dir);
}
open my $o, '>', $outf or die;
print $o "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n";
if (%pinned) {
    my $b = 2;
    for my $type (sort keys %name) {
        next if $pinned{$type};
        $b++ while $taken{$b};
        $taken{$b} = 1;
        printf $o qq{  <public type="%s" name="%s" id="0x7f%02x0000"/>\n}, $type, $name{$type}, $b;
    }
}
print $o "</resources>\n";
close $o;
