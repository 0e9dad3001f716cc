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
