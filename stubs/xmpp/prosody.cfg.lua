-- Stand-in XMPP server for the customer-service component (Debian's prosody): host 127.0.0.1, c2s on 5222,
-- no TLS, plain passwords, in-band registration (the stub server registers the accounts its `register` answer hands out).
-- Run with stubs/xmpp/start.sh, which puts a copy in the data folder with DATA_DIR replaced (data, pid and log there).
local data = "DATA_DIR"

data_path = data
pidfile = data .. "/prosody.pid"
run_as_root = true
log = { { levels = { min = "info" }, to = "file", filename = data .. "/prosody.log" } }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }

modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "register"; "offline" }
modules_disabled = { "s2s"; "tls" }

authentication = "internal_plain"
storage = "internal"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
min_seconds_between_registrations = 0

VirtualHost "127.0.0.1"
