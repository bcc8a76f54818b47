#!/bin/sh
# Called by maven-antrun-plugin with every dependency file: unpacks each AAR's classes into
# target/classes, then has aapt make R (for the app and each AAR package) and target/app.ap_.
set -e
rm -rf target/classes target/aar target/r
mkdir -p target/classes target/aar target/r
res="" pkgs="" n=0
for f in "$@"; do
	case "$f" in *.aar) ;; *) continue ;; esac
	n=$((n + 1)) d=target/aar/$n
	unzip -qo "$f" -d $d
	[ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes -x 'META-INF/*'
	[ -d $d/res ] && res="$res -S $d/res"
	pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	-F target/app.ap_ -J target/r --extra-packages "${pkgs#:}"
javac -nowarn --release 8 -d target/classes $(find target/r -name '*.java')
