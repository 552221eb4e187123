#!/usr/bin/env bash
# Android's build tool is not here: unpack each aar that Maven copied to target/aars, put its
# classes where javac and surefire see them, and let Debian's aapt make R and the resource apk.
set -e
cd "$(dirname "$0")"
out=target/aar-unpacked
gen=target/generated-sources/r
mkdir -p "$out" "$gen" target/classes
res=()
packages=()
for aar in target/aars/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "$out/$name"
    unzip -q -o "$aar" -d "$out/$name"
    [ -f "$out/$name/classes.jar" ] && unzip -q -o "$out/$name/classes.jar" -d target/classes
    if [ -d "$out/$name/res" ] && [ -n "$(ls -A "$out/$name/res")" ]; then
        res+=(-S "$out/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" \
    -F target/resources.ap_
