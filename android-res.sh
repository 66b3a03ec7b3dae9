#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs copied to target/aar, puts their classes into
# target/classes, and makes R (app and every library package) and target/resources.ap_ (resource
# table, manifest and assets) with Debian's aapt over the app's res plus every AAR's res.
set -e
t=target
res="-S src/main/res"
pkgs=
for aar in $t/aar/*.aar; do
	d=$t/aar-x/$(basename "$aar" .aar)
	rm -rf "$d"; mkdir -p "$d" $t/classes
	unzip -qo "$aar" -d "$d"
	for jar in "$d"/classes.jar "$d"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*'
	done
	[ -d "$d/res" ] && res="$res -S $d/res"
	pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
	-J $t/generated-sources/r --custom-package com.na.dlexamgujarati --extra-packages "${pkgs#:}" \
	$res -F $t/resources.ap_
