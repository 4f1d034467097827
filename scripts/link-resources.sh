#!/usr/bin/env bash
# Build step, run by Maven: unpacks the AARs that the dependency plugin copied, puts their classes
# on the class path and links their resources with the app's into target/resources.ap_, the
# resource apk that Robolectric loads. The committed R.java files keep their ids.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar" "$out/aapt" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/aapt" "$out/classes" "$out/test-classes" "$out/generated-sources/r"

libraries=()
packages=()
for aar in "$out"/aars/*.aar "$out"/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar/$name"
    unzip -qo "$aar" -d "$dir"
    classes="$out/classes"
    case "$aar" in "$out"/test-aars/*) classes="$out/test-classes" ;; esac
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$out/aapt/$name.zip"
        libraries+=(-R "$out/aapt/$name.zip")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # The committed androidx.cardview.R stands for cardview's own.
    if [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then packages+=("$package"); fi
done

# Every resource that the committed R.java files name keeps the id that they give it.
awk '/static final class/ { type = $5 }
     type != "styleable" && /static final int .* = 0x/ {
         name = $5; if (type == "style") gsub("_", ".", name)
         sub(";", "", $7); print "com.example.pbnspectro:" type "/" name " = " $7 }' \
    src/main/java/com/example/pbnspectro/R.java src/main/java/androidx/cardview/R.java \
    > "$out/aapt/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$out/aapt/app.zip"
# The app's own R is committed: the main R goes to the first library package instead.
aapt2 link -o "$out/resources.ap_" -I "$framework" --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay "${libraries[@]}" -R "$out/aapt/app.zip" \
    --stable-ids "$out/aapt/stable-ids.txt" --java "$out/generated-sources/r" \
    --custom-package "${packages[0]}" --extra-packages "$(IFS=:; echo "${packages[*]:1}")"
