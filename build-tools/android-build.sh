#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by pom.xml at generate-sources:
#  1. unpacks each AAR that Maven copied to target/aar-files/ into target/aars/<artifact>/, puts its classes.jar on the class
#     paths (unzipped into target/classes) and rewrites the <id name=".."/> tags aapt v1 rejects;
#  2. links the app's resources with every AAR's through Debian's aapt: R.java for the app
#     package, its extra R names and every library package, and target/resources.ap_;
#  3. writes com/android/tools/test_config.properties for Robolectric;
#  4. compiles the native stand-ins in stubs/native/*.c into target/native/lib.so, and those in
#     stubs/native/msrmsdk/*.c into target/native/libmsrmsdk.so (the library NativeAdobeEngine loads).
set -euo pipefail
base="$1"
target="$base/target"
aars="$target/aars"
gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
# every build compiles from scratch: no class of a file since left out stays behind
rm -rf "$target/classes" "$target/kotlin-classes" "$target/maven-status"
mkdir -p "$target/classes" "$gen" "$target/test-classes/com/android/tools" "$target/native"
for aar in "$target"/aar-files/*.aar; do
  dir="$aars/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
done

res_args=(-S "$base/src/main/res")
packages="com.fenlerel.ubreader:com.fenlerel.pdf.core:com.google.firebase.abt:com.fenlerel.adobepdfview"
for dir in "$aars"/*/; do
  [ -d "$dir" ] || continue
  if [ -f "$dir/classes.jar" ]; then
    # META-INF/*.kotlin_module stays: Kotlin finds top-level extensions (viewModelScope, ...) through it
    (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' && { unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true; })
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done

# the app's assets (fonts the reader names) go into the linked resources, uncompressed
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets" -0 ttf)
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" --auto-add-overlay \
  -I "$framework" --extra-packages "$packages" -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.fenlerel.ubreader_west
PROPS

# each native stand-in: its C files -> the library its Java side loads
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
build_native() {
  local out="$1"; shift
  [ "$#" -gt 0 ] && [ -e "$1" ] || return 0
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/$out" "$@"
}
build_native lib.so "$base"/stubs/native/*.c
build_native libmsrmsdk.so "$base"/stubs/native/msrmsdk/*.c
