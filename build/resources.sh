#!/usr/bin/env bash
# Part of the Maven build (generate-sources): puts the unpacked AARs' classes on the class path and
# links the app's resources with theirs through Debian's aapt, making the R classes, the resource
# package that Robolectric loads, and the test_config.properties that points Robolectric at it.
set -euo pipefail
target=$1
aar=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk

# 1. Each AAR (copied by the dependency plugin) is unpacked once into target/aar/<file name>, and
#    its classes.jar (and bundled libs/*.jar) into target/classes, which is on every class path of
#    the build; Maven itself puts no AAR there.
mkdir -p "$target/classes"
[ -f "$target/classes/.aar-classes" ] || rm -f "$aar"/*/.classes
for file in "$target"/aar-files/*.aar; do
  dir=$aar/$(basename "$file" .aar)
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$file" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null; } || [ $? = 11 ]
  [ -f "$dir/.classes" ] && continue
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || [ $? = 11 ] || [ ! -f "$jar" ]
  done
  touch "$dir/.classes"
done
touch "$target/classes/.aar-classes"

# 2. What this aapt (Android 10's framework, aapt1) can't read is rewritten or left out: folders
#    and attributes of later Android versions, aapt2's <id> shorthand, <macro> values (put in
#    place where they are used), ids that a layout uses before it declares them,
#    fractions given as dimensions, and framework attributes that a library declares with a format.
for res in "$aar"/*/res; do
  [ -f "$res/../.sanitized" ] && continue
  find "$res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
  macros=$({ cat "$res"/values/*.xml 2>/dev/null || true; } | perl -ne 'print "$1\t$2\n" while m{<macro name="([^"]+)">([^<]*)</macro>}g')
  find "$res" -name '*.xml' -print0 | MACROS=$macros xargs -0 -r perl -0777 -i -pe '
    BEGIN { %m = map { split /\t/ } split /\n/, $ENV{MACROS} }
    s{<macro name="[^"]+">[^<]*</macro>\s*}{}g;
    s{\@macro/([\w.]+)}{$m{$1} // "\@null"}ge;
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;
    s{<dimen name="([^"]+)">([\d.]+%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    s{"\@id/}{"\@+id/}g if $ARGV =~ m{/layout[^/]*/[^/]+$};
    s{\s+android:(?:lStar|preferKeepClear|windowSplashScreen\w*)="[^"]*"}{}g;
    s{^.*name="android:(?:lStar|preferKeepClear|windowSplashScreen\w*)".*\n}{}mg;
  '
  touch "$res/../.sanitized"
done

# 3. One resource package: the app's res over the libraries'. aapt writes com.mirovan.R; every
#    the app's package app gets a copy of it; each library with resources gets an R whose classes
#    extend the app's, since the JVM finds a static field in a superclass.
args=()
packages=
for dir in "$aar"/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages $pkg"
done
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A src/main/assets -I "$framework" \
  -J "$gen" -F "$target/resources.ap_"
sed -i 's/public static final class/public static class/' "$gen/com/mirovan/R.java"
# The one framework attribute of a later Android that library code reads through its R
# (ColorStateListItem_android_lStar) goes back into its styleable, with its id from Android 12 on.
perl -0777 -i -pe '
  if (/int\[\] ColorStateListItem = \{([^}]*)\}/) {
    my @ids = grep { length } map { s/\s+//gr } split /,/, $1;
    my $p = grep { hex($_) < 0x01010647 } @ids;
    splice @ids, $p, 0, "0x01010647";
    my $list = join(", ", @ids);
    s/(int\[\] ColorStateListItem = \{)[^}]*\}/$1 $list }/;
    s/(int ColorStateListItem_\w+ = )(\d+);/$1 . ($2 >= $p ? $2 + 1 : $2) . ";"/ge;
    s/(public static final int ColorStateListItem_android_color = )/public static final int ColorStateListItem_android_lStar = $p;\n        $1/;
  }' "$gen/com/mirovan/R.java"
mkdir -p "$gen/app" && sed 's/^package com.mirovan;/package app;/' "$gen/com/mirovan/R.java" > "$gen/app/R.java"
types=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$gen/com/mirovan/R.java")
for pkg in $packages; do
  mkdir -p "$gen/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"
    for type in $types; do echo "  public static final class $type extends com.mirovan.R.$type {}"; done
    echo "}"; } > "$gen/${pkg//.//}/R.java"
done

# 4. Robolectric finds the app's manifest and resource package through this file.
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.mirovan
PROPS
