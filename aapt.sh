#!/usr/bin/env bash
# Run by Maven: puts the classes of the AARs in target/aar in target/classes, links the app's
# resources and theirs with aapt into target/resources.apk, and compiles their R classes.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
rm -rf target/aar-res target/r
mkdir -p target/aar-res target/classes target/r
res=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
  dir=target/aar-res/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  [ -d "$dir/res" ] || continue
  # Debian's aapt reads neither <id name=".."/> nor android:lStar (API 31)
  find "$dir/res" -path '*/values*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' {} +
  res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/r -F target/resources.apk
javac -d target/classes $(find target/r -name R.java)
