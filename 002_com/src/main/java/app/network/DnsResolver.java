/*
 * Resolves host names for OkHttp by trying three sources in order and returning the first
 * non-empty answer: the system resolver, the active Android network's resolver, then hand-built
 * UDP A queries to fallback DNS servers. Each successful answer is cached per host for five
 * minutes in a concurrent map shared by all callers of the single instance. The fallback servers
 * come from the "dns_servers" preference once init has supplied a context, and from two built-in
 * addresses otherwise. Replies are parsed for IPv4 answer records only.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import okhttp3.Dns;

public final class DnsResolver implements Dns {
    private static final DnsResolver INSTANCE = new DnsResolver();
    private static final String[] fallbackServers = new String[]{"223.5.5.5", "119.29.29.29"};
    /**
     * Set by init. While it is null, the active-network step and the stored fallback list are
     * skipped.
     */
    private static Context appContext;
    /**
     * Keyed by the exact host string. Expired entries are overwritten by the next successful
     * lookup, not removed.
     */
    private final Map<String, CacheEntry> cache = new ConcurrentHashMap<>();

    private DnsResolver() {

    }

    public static DnsResolver getInstance() {
        return INSTANCE;
    }
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        long now;
        List<InetAddress> addresses;
        if (hostname != null && !hostname.isEmpty()) {
            now = System.currentTimeMillis();
            CacheEntry cached = cache.get(hostname);
            // A hit needs an unexpired, non-empty entry. Otherwise every source is tried again,
            // and a fresh answer replaces the entry.
            if (cached != null && cached.expiresAt > now && !cached.addresses.isEmpty()) {
                return cached.addresses;
            } else {
                UnknownHostException systemException = null;

                try {
                    addresses = Dns.SYSTEM.lookup(hostname);
                    if (addresses != null && !addresses.isEmpty()) {
                        return this.cacheResult(hostname, addresses);
                    }
                } catch (UnknownHostException e) {
                    // Kept so that, if every later step also fails, the caller sees the system
                    // resolver's own error rather than a generic one.
                    systemException = e;
                }

                try {
                    addresses = lookupSystemNetwork(hostname);
                    if (addresses != null && !addresses.isEmpty()) {
                        return this.cacheResult(hostname, addresses);
                    }
                } catch (Exception ignored) {
                }

                // 依次向备用 DNS 服务器发送 UDP 查询
                for (String server : fallbackServers()) {
                    try {
                        addresses = this.queryUdp(hostname, server);
                        if (!addresses.isEmpty()) {
                            return this.cacheResult(hostname, addresses);
                        }
                    } catch (Exception ignored) {

                    }
                }

                // Reached only when every source failed or returned nothing, so a failing lookup
                // can wait through a 1.5 s receive timeout for each fallback server.
                if (systemException != null) {
                    throw systemException;
                } else {
                    throw new UnknownHostException(hostname);
                }
            }
        } else {
            throw new UnknownHostException("empty host");
        }
    }
    /** 本机设置 api_env/dns_servers (逗号分隔) 非空时代替备用服务器（测试与启动器写入本机，见 stubs.StubServers） */
    private static String[] fallbackServers() {
        String local = appContext == null ? ""
                : appContext.getSharedPreferences("api_env", Context.MODE_PRIVATE).getString("dns_servers", "");
        return local.isEmpty() ? fallbackServers : local.split(",");
    }

    private static List<InetAddress> lookupSystemNetwork(String hostname) throws UnknownHostException {
        if (appContext == null) {
            return null;
        } else {
            ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return null;
            } else {
                Network network = manager.getActiveNetwork();
                if (network == null) {
                    return null;
                } else {
                    // Uses only the active network's resolver. A null or empty result becomes
                    // null, so lookup moves on to the UDP servers.
                    InetAddress[] addresses = network.getAllByName(hostname);
                    return addresses != null && addresses.length != 0 ? Arrays.asList(addresses) : null;
                }
            }
        }
    }

    private List<InetAddress> queryUdp(String hostname, String server) throws IOException {
        byte[] query = buildQuery(hostname);
        DatagramSocket socket = new DatagramSocket();

        List<InetAddress> result;
        try {
            // Each receive waits at most 1.5 s. A timeout throws out of this method, and lookup
            // then tries the next server.
            socket.setSoTimeout(1500);
            InetAddress address = InetAddress.getByName(server);
            socket.send(new DatagramPacket(query, query.length, address, 53));
            byte[] buf = new byte[512];
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            // Packets are read until one qualifies: it comes from the queried server on port 53,
            // has at least a 12-byte header, echoes the query's two ID bytes, and has the high bit
            // of byte 2 set, which marks a response. Any other packet is dropped and the wait
            // repeats.
            do {
                packet.setLength(buf.length);
                socket.receive(packet);
            } while (!address.equals(packet.getAddress()) || packet.getPort() != 53 || packet.getLength() < 12
                    || buf[0] != query[0] || buf[1] != query[1] || (buf[2] & 128) == 0);
            result = parseResponse(packet.getData(), packet.getLength());
        } finally {
            socket.close();
        }

        return result;
    }

    private List<InetAddress> cacheResult(String hostname, List<InetAddress> addresses) {
        // 300000 ms is five minutes from now. The answer is cached for that long whatever TTL the
        // reply carries.
        cache.put(hostname, new CacheEntry(addresses, System.currentTimeMillis() + 300000L));
        return addresses;
    }

    private static byte[] buildQuery(String hostname) {
        byte[] header = new byte[12];
        // nextInt's upper bound is exclusive, so the ID runs from 1 to 65534. It is written
        // big-endian into bytes 0 and 1, and queryUdp later matches it against the reply.
        int id = ThreadLocalRandom.current().nextInt(1, 65535);
        header[0] = (byte) (id >> 8);
        header[1] = (byte) id;
        // Value 1 in byte 2 sets the recursion-desired flag, and byte 5 makes the question count
        // 1. All other header fields stay zero.
        header[2] = 1;
        header[5] = 1;
        byte[] qname = encodeDnsName(hostname);
        byte[] query = new byte[12 + qname.length + 4];
        System.arraycopy(header, 0, query, 0, header.length);
        System.arraycopy(qname, 0, query, 12, qname.length);
        int offset = 12 + qname.length;
        // The four bytes after the name are QTYPE 1 (A) and QCLASS 1 (IN), each big-endian.
        query[offset + 1] = 1;
        query[offset + 3] = 1;
        return query;
    }

    private static byte[] encodeDnsName(String hostname) {
        String[] labels = hostname.split("\\.");
        // Starts at 1 for the terminating zero byte, which the new array already holds. For
        // example, "a.bc" needs 1 + (1+1) + (2+1) = 6 bytes: 1,'a',2,'b','c',0.
        int length = 1;

        for (String label : labels) {
            length += label.length() + 1;
        }

        byte[] out = new byte[length];
        int offset = 0;

        for (String label : labels) {
            byte[] bytes = label.getBytes();
            out[offset++] = (byte) bytes.length;
            System.arraycopy(bytes, 0, out, offset, bytes.length);
            offset += bytes.length;
        }

        return out;
    }

    private static List<InetAddress> parseResponse(byte[] data, int length) throws UnknownHostException {
        if (length < 12) {
            return new ArrayList<>();
        } else {
            // ANCOUNT is the big-endian 16-bit value in bytes 6 and 7.
            int anCount = data[6] & 255;
            anCount = (anCount << 8) | (data[7] & 255);
            int offset = 12;
            // Skips the echoed question name, then the 4 bytes of its type and class. A malformed
            // question yields an empty list.
            offset = skipName(data, length, offset);
            if (offset >= 0 && offset + 4 <= length) {
                offset += 4;
                List<InetAddress> addresses = new ArrayList<>();

                for (int index = 0; index < anCount; ++index) {
                    offset = skipName(data, length, offset);
                    if (offset < 0 || offset + 10 > length) {
                        break;
                    }

                    // After each answer's name come type (2 bytes), class (2), TTL (4) and data
                    // length (2), so the record data starts 10 bytes in.
                    int type = data[offset] & 255;
                    type = (type << 8) | (data[offset + 1] & 255);
                    int dataLength = data[offset + 8] & 255;
                    dataLength = (dataLength << 8) | (data[offset + 9] & 255);
                    int rdataOffset = offset + 10;
                    if (rdataOffset + dataLength > length) {
                        break;
                    }

                    // Only type-1 records with exactly 4 data bytes become addresses. Any other
                    // record is stepped over by its stated length.
                    if (type == 1 && dataLength == 4) {
                        addresses.add(InetAddress.getByAddress(Arrays.copyOfRange(data, rdataOffset, rdataOffset + 4)));
                    }

                    offset = rdataOffset + dataLength;
                }

                // A truncated or malformed answer ends the loop early, and the addresses gathered
                // up to that point are returned.
                return addresses;
            } else {
                return new ArrayList<>();
            }
        }
    }

    private static int skipName(byte[] data, int length, int offset) {
        int steps = 0;

        while (true) {
            // The 16-label cap bounds the walk. Running past the data or past the cap returns -1,
            // which callers treat as malformed.
            if (offset >= length || steps >= 16) {
                return -1;
            }

            int label = data[offset] & 255;
            if (label == 0) {
                return offset + 1;
            }

            // 压缩指针
            if ((label & 192) == 192) {
                // A compression pointer takes two bytes and always ends the name here. It is not
                // followed.
                return offset + 2;
            }

            // An ordinary label is a length byte plus that many bytes, and it must fit inside the
            // packet.
            if (offset + 1 + label > length) {
                return -1;
            }

            offset += label + 1;
            ++steps;
        }
    }

    /**
     * Pairs an answer with its absolute expiry time in wall-clock milliseconds.
     */
    private static final class CacheEntry {
        final List<InetAddress> addresses;
        final long expiresAt;

        CacheEntry(List<InetAddress> addresses, long expiresAt) {
            this.addresses = addresses;
            this.expiresAt = expiresAt;
        }
    }
}
