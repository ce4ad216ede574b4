#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes into the classes folder, test AARs' into
# test-classes), links the app's resources with their res/ by Debian's aapt (against its
# framework-res.apk), writes R.java for the app and for each library package, the resource APK
# that Robolectric loads, and Robolectric's test_config.properties. Argument: the build directory.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$1
unpack() { # $1 = AAR file, $2 = folder its classes go to
  local dir=${1%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" "$2"
    (cd "$dir" && jar xf "$1")
    # aapt2's short form of an id resource, which Debian's aapt does not read
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar" && rm -rf META-INF); fi
    done
  fi
}
res=(-S "$base/src/main/res")
pkgs=()
for aar in "$out"/aar/*.aar; do
  unpack "$aar" "$out/classes"
  [ -d "${aar%.aar}/res" ] && res+=(-S "${aar%.aar}/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "${aar%.aar}/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for aar in "$out"/aar/test/*.aar; do unpack "$aar" "$out/test-classes"; done
mkdir -p "$out/generated-sources/r" "$out/res" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$out/generated-sources/r" -F "$out/res/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/res/resources.ap_
android_custom_package=com.pritafen.finance
PROPS
