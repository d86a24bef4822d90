#!/usr/bin/env bash
# Android build steps Maven lacks: unpacks the AARs that pom.xml copied to $1/aars (their classes go
# to $1/classes), links the resources with Debian's aapt into $1/aapt/resources.ap_ (the apk that
# Robolectric loads) and compiles the generated R classes.
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/aapt" "$target/generated-sources/r"
res=() packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects <id name="x"/> in values.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/aapt/resources.ap_"
javac -nowarn -d "$target/classes" $(find "$target/generated-sources/r" -name R.java)
