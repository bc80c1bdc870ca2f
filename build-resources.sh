#!/usr/bin/env bash
# Unpacks the AAR dependencies (their classes into target/classes, their res beside), rewrites the
# few aapt2-only constructs that Debian's aapt v1 rejects, and runs aapt once: R for the app and
# each library package, and the resources apk with the assets that Robolectric reads.
# Arguments: the build directory, the generated R directory, the framework-res.apk.
set -euo pipefail
target=$1
rdir=$2
framework=$3
apk=$target/resources.ap_

if [ -f "$apk" ] && [ -d "$rdir" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$target/aar" -newer "$apk" 2>/dev/null)" ]; then
    exit 0
fi

rm -rf "$target/aar-res" "$rdir"
mkdir -p "$target/aar-res" "$target/classes" "$rdir"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir=$target/aar-res/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    --extra-packages "$extra" -J "$rdir" -F "$apk"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.calrono.marathi.pro
PROPS
