#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, links the
# resources with Debian's aapt (R for the app and every library package, and the resource APK that
# Robolectric reads), and lays out the sources to compile: src/main/java less build/excluded-sources.txt,
# or the whole tree when the first argument is "whole". The second argument is the build folder.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
mode=${1:-filtered}
t=${2:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk

# AARs: classes.jar into target/classes, res/ and the package name kept for aapt.
mkdir -p "$t/classes" "$t/aar"
resargs=() packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes"
    for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$t/classes"; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resargs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# R.id keeps the values of app/core/ResourceIds.java.
gen=$t/generated-res/values
mkdir -p "$gen"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  sed -n 's/^\s*public static final int \([A-Za-z0-9_]*\) = \(0x7f0a[0-9a-f]*\);.*/  <item type="id" name="\1"\/>\n  <public type="id" name="\1" id="\2"\/>/p' \
    "$base/src/main/java/app/core/ResourceIds.java"
  echo '</resources>'
} > "$gen/public.xml"

mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$t/generated-res" "${resargs[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) -I "$framework" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.vodafone.superwifi
PROPS

# Sources: a tree of links to src/main/java, less the files listed as kept out.
src=$t/sources/src/main/java
rm -rf "$t/sources" && mkdir -p "$src"
if [ "$mode" = whole ]; then list=/dev/null; else list=$base/build/excluded-sources.txt; fi
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./#src/main/java/#') \
  | grep -vxF -f <(grep -v '^#' "$list" | sed '/^$/d'; echo '//none//') \
  | while read -r f; do mkdir -p "$t/sources/$(dirname "$f")"; ln -s "$base/$f" "$t/sources/$f"; done
