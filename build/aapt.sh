#!/bin/bash
# Build step (generate-sources): puts each unpacked AAR's classes on the class path,
# runs aapt over the app's and the AARs' resources to make R and the resource package,
# and writes the test config through which Robolectric finds them.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=(-S src/main/res)
PKGS=co.ixrinex.android.libraries
for a in "$T"/aar/*.aar; do
    d="${a%.aar}"
    [ -d "$d" ] || unzip -o -q "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -o -q "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -o -q "$j" -d "$T/classes"; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES+=(-S "$d/res")
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$PKGS"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
