#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar-files onto the class path and runs aapt over
# the app's resources and theirs (R.java into target/generated-sources/aapt, resources into target/app.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/merged-assets" "$T/generated-sources/aapt"

unpack() { # aar file, classes dir
    local name; name=$(basename "$1" .aar)
    local dir="$T/aar/$name"
    if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -qo "$1" -d "$dir"; fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; rm -f "$2/META-INF/MANIFEST.MF"
    done
    return 0
}

res_args=()
packages=()
for aar in "$T"/aar-files/main/*.aar; do
    unpack "$aar" "$T/classes"
    dir="$T/aar/$(basename "$aar" .aar)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
    fi
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$T/merged-assets/"
done
for aar in "$T"/aar-files/test/*.aar; do
    [ -f "$T/aar-files/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/merged-assets/"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${res_args[@]}" \
    -A "$T/merged-assets" --auto-add-overlay --extra-packages "$extra" \
    -J "$T/generated-sources/aapt" -F "$T/app.ap_"
