#!/usr/bin/env bash
# Moxy's processor (kapt) writes a $$PresentersBinder, $$ViewStateProvider and $$State for every
# presenter host, presenter and view; the tree holds some of them already (checked-in generated
# code). The checked-in copy is the one built:
#   hold:    before kapt, the checked-in Moxy classes leave target/src-main for target/moxy-held,
#            so javac does not meet a class twice while the processor runs;
#   restore: after kapt they come back, and each generated class that they declare is removed.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
HELD=$T/moxy-held
case "${1:-}" in
  hold)
    # kapt's javac (JDK 17) rejects class files newer than Java 17, which some AARs ship; it only
    # reads their signatures, so it gets a copy of the AAR classes marked as Java 17 class files.
    [ -e $T/aar-classes.jar ] && python3 - $T/aar-classes.jar $T/kapt-aar-classes.jar <<'PY'
import sys, zipfile
with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], 'w', zipfile.ZIP_DEFLATED) as dst:
    for info in src.infolist():
        data = src.read(info)
        if info.filename.endswith('.class') and len(data) > 8 and int.from_bytes(data[6:8], 'big') > 61:
            data = data[:6] + (61).to_bytes(2, 'big') + data[8:]
        dst.writestr(info, data)
PY
    rm -rf $HELD && mkdir -p $HELD
    (cd $T/src-main && grep -rlE '(class|object)\s+`?\w+\$\$(ViewStateProvider|State|PresentersBinder)`?' . || true) |
      while read -r f; do mkdir -p "$HELD/$(dirname "$f")" && mv "$T/src-main/$f" "$HELD/$f"; done
    ;;
  restore)
    [ -d $HELD ] || exit 0
    GEN=$T/generated-sources/kapt/compile
    declared=$(mktemp)
    find $HELD -type f | xargs -r perl -ne '
      $p = $1 if /^package\s+([\w.]+)/;
      print "$p.$1\n" while /\b(?:class|object)\s+`?(\w+\$\$\w+)`?/g;
      close ARGV if eof' | sort -u > "$declared"
    if [ -d $GEN ]; then
      find $GEN -name '*.java' | while read -r f; do
        rel=${f#$GEN/}; fqn=$(echo "${rel%.java}" | tr / .)
        if grep -qxF "$fqn" "$declared"; then rm "$f"; fi
      done
    fi
    (cd $HELD && find . -type f) | while read -r f; do
      mkdir -p "$T/src-main/$(dirname "$f")" && mv "$HELD/$f" "$T/src-main/$f"; done
    rm -rf "$declared" $HELD
    ;;
  *) echo "usage: $0 hold|restore" >&2; exit 2 ;;
esac
