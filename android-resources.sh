#!/usr/bin/env bash
# Puts the AndroidX AARs on the class path and compiles the app's resources, as the Android
# build would: each AAR's classes go into target/classes, and aapt links the app's manifest and
# res/ with the AARs' res/ into target/app-resources.ap_ and the R classes of the app and of
# every AAR package (target/generated-sources/r).
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")"
target=target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar" "$target/aar-res"
res_args=()
packages=()
for aar in "$target"/aar-files/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d "$target/classes"
  fi
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 knows ids only as <item type="id">, and Debian's framework (API 29) has no android:lStar.
    res="$target/aar-res/$(basename "$dir")"
    rm -rf "$res" && cp -r "$dir/res" "$res"
    find "$res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' {} +
    find "$res" -name '*.xml' -exec sed -i '/android:lStar/d' {} +
    res_args+=(-S "$res")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
# The app's assets (src/main/assets) go into the resource package, where Robolectric reads them.
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework_res" -J "$target/generated-sources/r" -F "$target/app-resources.ap_" \
  --extra-packages "$extra"
