#!/usr/bin/env bash
# Starts prosody with stubs/xmpp/prosody.cfg.lua in the background (data in $1, default target/xmpp) and waits for port 5222.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
data="$(mkdir -p "${1:-target/xmpp}" && cd "${1:-target/xmpp}" && pwd)"
if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
  echo "port 5222 already answers"
  exit 0
fi
sed "s#DATA_DIR#$data#" "$here/prosody.cfg.lua" >"$data/prosody.cfg.lua"
mkdir -p "$data/certs"
nohup prosody -F --config "$data/prosody.cfg.lua" >"$data/stdout.log" 2>&1 &
for _ in $(seq 1 50); do
  if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
    echo "prosody on 127.0.0.1:5222 (pid $!, data $data)"
    exit 0
  fi
  sleep 0.2
done
echo "prosody did not start:" >&2
cat "$data/stdout.log" "$data/prosody.log" >&2 || true
exit 1
