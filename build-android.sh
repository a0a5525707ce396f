#!/usr/bin/env bash
# Run by Maven in generate-sources (exec-maven-plugin): puts the classes of the AARs that
# maven-dependency-plugin copied into target/aar on the class path, and has Debian's aapt make R and
# the compiled resources (resources.ap_, read by Robolectric) from src/main/res and the support
# libraries' res.
# Usage: build-android.sh <target dir> <generated sources dir>
set -euo pipefail
target=$1
gen=$2
base=$(cd "$(dirname "$0")" && pwd)
work=$target/aar/unpacked
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes"

res_args=()
packages=()
for aar in "$target"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    unzip -q -o "$aar" -d "$dir"
    # AARs of the main scope go beside the app's classes, test-only ones (androidx.test) beside the tests
    classes=$target/test-classes
    [ -f "$target/aar/main/$name.aar" ] && classes=$target/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    # only the support libraries' resources: the androidx ones clash with design's attrs
    if [[ $package == android.support.* ]] && [ -n "$(find "$dir/res" -type f 2>/dev/null)" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$package")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_args[@]}" \
    -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$extra"
# src/main/java/com/fendator/Manifest.java is the app's only Manifest class
find "$gen" -name Manifest.java -delete
