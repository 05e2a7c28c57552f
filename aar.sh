#!/usr/bin/env bash
# Called by Maven at generate-sources: unpacks the AARs that Maven copied to target/aar,
# puts their classes in target/classes, and runs Debian's aapt over src/main/res and the AARs' res
# to write R.java (app and library packages) and target/resources.apk for Robolectric.
set -e
cd "$(dirname "$0")"
rm -rf target/aar-x target/generated-sources/r
mkdir -p target/aar-x target/generated-sources/r target/classes
res=()
packages=
for aar in target/aar/*.aar; do
	dir=target/aar-x/$(basename "$aar" .aar)
	unzip -q -o "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then
		unzip -q -o "$dir/classes.jar" -d target/classes
	fi
	if [ -d "$dir/res" ]; then
		res+=(-S "$dir/res")
		packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
	fi
done
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages "${packages#:}" \
	-J target/generated-sources/r -F target/resources.apk
