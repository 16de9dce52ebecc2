#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied into
# target/aar (their classes into target/classes, the test-only ones into target/test-classes),
# compiles the resources with aapt into target/resources.ap_ and the R classes, and points
# Robolectric at that resource file.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
resources=(-S src/main/res)
packages=()

unpack() { # unpack <folder of AARs> <classes folder>
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        dir=$target/aar/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            resources+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml "${resources[@]}" -A src/main/assets -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
