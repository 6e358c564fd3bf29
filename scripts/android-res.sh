#!/usr/bin/env bash
# Puts the AAR libraries on the class path and compiles the app's resources with aapt v1.
# Usage: android-res.sh BUILD_DIR FRAMEWORK_RES_APK   (run by Maven in generate-sources)
set -euo pipefail
build=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
work=$build/aars
rm -rf "$work" "$build/generated-sources/r"
mkdir -p "$work" "$build/classes" "$build/generated-sources/r"

res_args=(-S "$root/src/main/res")
packages=()
IFS=: read -r -a aars < "$build/aars.txt" || true
for aar in "${aars[@]}"; do
  dir=$work/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$build/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 reads neither <id name=..> in values nor a format on redefined android: attributes
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:([^"]*)"/<attr name="android:\1"/g' \
      -e 's/<attr name="android:([^"]*)" format="[^"]*"/<attr name="android:\1"/g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# Every id used anywhere, declared once, since some libraries refer to an id before defining it
ids=$work/ids/values
mkdir -p "$ids"
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do
    grep -rhoE '@\+?id/[A-Za-z0-9_]+' "${res_args[i]}" || true
  done | sed -E 's/@\+?id\///' | sort -u | sed 's/.*/<item type="id" name="&"\/>/'
  echo '</resources>'
} > "$ids/ids.xml"
res_args+=(-S "$work/ids")

aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$build/generated-sources/r" -F "$build/resources.ap_"

# Robolectric finds the manifest and the compiled resources through this file on the class path
mkdir -p "$build/classes/com/android/tools"
cat > "$build/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=com.prilanix.key4android
EOF
