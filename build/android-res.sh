#!/bin/bash
# Called by Maven (exec-maven-plugin, phase generate-sources) right after maven-dependency-plugin has copied
# the AARs to target/aar (main) and target/aar-test (test-only). It
#   1. stages the sources that are built: src/main/java and stubs/java, less the files that build/exclude.txt
#      names, into target/staged-src (kotlinc and javac both compile from there);
#   2. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes (test AARs: target/test-classes),
#      where javac, kotlinc and surefire all look; SmartRefreshLayout's classes first go through build/Jetify.java,
#      which renames their old support-library references to androidx;
#   3. runs Debian's aapt over the app's res/ and every AAR's res/ into target/resources.ap_ (read by Robolectric),
#      writing R.java for the app package and for every library package that has resources;
#   4. compiles those R.java into target/classes.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk # Android 10 (API 29)
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FRAMEWORK ]; then
  echo "android-res.sh needs: apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi

# 1. the sources, less the exclude list (one path a line, from the project folder; # starts a comment)
rm -rf target/staged-src && mkdir -p target/staged-src
{ grep -v '^\s*\(#\|$\)' build/exclude.txt || true; } | sed 's/\s*#.*//' | sort -u > target/exclude.list
top=$(pwd)
for root in src/main/java stubs/java; do
  [ -d $root ] || continue
  find $root \( -name '*.java' -o -name '*.kt' \) | sort | comm -23 - target/exclude.list | sed "s|^$root/||" \
    | (cd $root && xargs -r cp --parents -t "$top/target/staged-src")
done

# aapt 1 with the API 29 framework can't read some of what today's AARs hold; rewrite or drop it:
#  <id name=..>          -> <item type="id" ..>  aapt2 shorthand (savedstate >= 1.1, lifecycle >= 2.3, activity >= 1.5)
#  <attr format=.. name="android:..">  -> no format  (constraintlayout 2.x re-declares framework attributes)
#  "@id/x"               -> "@+id/x"             aapt 1 can't use an id declared further down the file (material)
#  <dimen ..>30%</dimen> -> <item type="dimen">  a fraction in <dimen> (material 1.6)
#  android:lStar         -> local attr android_lStar (API 31 attr in core >= 1.7; keeps R.styleable..._android_lStar)
#  res/*-v30 and newer   -> deleted: they name framework resources newer than API 29 (material 1.6's values-v31)
fix_res() {
  find "$1" -name '*.xml' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's/"@id\//"@+id\//g' \
    -e 's/<dimen name="\([^"]*\)">\([^<]*%\)<\/dimen>/<item name="\1" type="dimen">\2<\/item>/g' \
    -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' {} +
  rm -rf "$1"/*-v3[0-9]*
}

rm -rf target/aar-x target/app-res target/r
mkdir -p target/classes target/test-classes target/r
cp -r src/main/res target/app-res
fix_res target/app-res
res=(-S target/app-res) # first -S wins: the app overrides its libraries
pkgs=()
jet=()
for aar in target/aar/*.aar target/aar-test/*.aar; do
  d=target/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  case $aar in target/aar-test/*) out=target/test-classes ;; *) out=target/classes ;; esac
  case $aar in */io.github.scwang90.*) out=$d/jetify; jet+=("$out") ;; esac # built against the support library
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do unzip -q -o "$jar" -d $out; done
  if [ -d "$d/res" ]; then fix_res "$d/res"; res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
if [ ${#jet[@]} -gt 0 ]; then
  java build/Jetify.java "${jet[@]}"
  for dir in "${jet[@]}"; do cp -r "$dir"/. target/classes/; done
fi
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

aapt package -f -m --auto-add-overlay -I $FRAMEWORK \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -F target/resources.ap_ -J target/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d target/classes $(find target/r -name R.java)
