#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR's classes into target/classes (the
# test-only ones into target/test-classes) and makes R for the app and the libraries with aapt.
# Called by exec-maven-plugin at generate-sources; $1 is the framework-res.apk to link against.
set -euo pipefail
framework=$1
t=target
mkdir -p "$t/aars" "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/tmp"
res=()
pkgs=()

unpack() { # $1: the AAR, $2: where its classes go
  local d="$t/aars/$(basename "$1" .aar)"
  [ -d "$d" ] || unzip -q -o "$1" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  if [ "$2" = "$t/classes" ]; then
    if [ -d "$d/res" ]; then
      # Three text edits that aapt v1 needs on resources written by newer AAR builds.
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      res+=(-S "$d/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
}

main_aars=$(tr ':' ' ' < "$t/aars-main.txt")
for aar in $main_aars; do unpack "$aar" "$t/classes"; done
for aar in $(tr ':' ' ' < "$t/aars-test.txt"); do
  case " $main_aars " in *" $aar "*) ;; *) unpack "$aar" "$t/test-classes" ;; esac
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
