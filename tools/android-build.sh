#!/usr/bin/env bash
# The Android steps that Maven has no plugin for, run by the pom in generate-sources:
# 1. unpack every AAR that maven-dependency-plugin copied to target/aar/files, with their classes.jar
#    (and libs/*.jar) into target/classes: Maven leaves AARs off the class path, and the output
#    folder is on the compile and test class paths;
# 2. run Debian's aapt over the app's res and every AAR's res, making R for com.hn.zan and for each
#    AAR's package, and packaging the resources into target/resources.ap_;
# 3. point Robolectric at that package through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aar=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk

stamp=$target/classes/.aar-classes
if [ ! -f $stamp ] || [ -n "$(find $aar/files -newer $stamp -print -quit)" ]; then
  rm -rf $aar/x
  mkdir -p $aar/x $target/classes
  for f in $aar/files/*.aar; do
    name=$(basename "$f" .aar)
    unzip -q -o "$f" -d "$aar/x/$name"
    for j in "$aar/x/$name/classes.jar" "$aar/x/$name"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d $target/classes -x 'META-INF/*'; fi
    done
    # aapt 1 does not know the <id name=".."/> shorthand that a few AARs use.
    if [ -d "$aar/x/$name/res" ]; then
      find "$aar/x/$name/res" -name '*.xml' -path '*values*' -exec \
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
  done
  touch $stamp
fi

res_args=()
packages=()
for d in $aar/x/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

asset_args=()
if [ -d src/main/assets ]; then asset_args=(-A src/main/assets); fi

mkdir -p $target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${asset_args[@]}" "${res_args[@]}" \
  -I $framework -J $target/generated-sources/r --extra-packages "$extra" \
  -F $target/resources.ap_

config=$target/test-classes/com/android/tools
mkdir -p $config
cat > $config/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.hn.zan
EOF
