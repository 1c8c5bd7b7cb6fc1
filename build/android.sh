#!/usr/bin/env bash
# Run by Maven at generate-sources, after the AARs are copied to target/aar. Unpacks each AAR,
# puts the classes of its classes.jar where javac and surefire see them, then has Debian's aapt
# make R (for the app and every AAR with resources) and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=()
packages=()
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    # Robolectric's own AARs serve the tests only.
    case "$name" in
        monitor-*|espresso-idling-resource-*) out="$t/test-classes" ;;
        *) out="$t/classes" ;;
    esac
    mkdir -p "$out"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
