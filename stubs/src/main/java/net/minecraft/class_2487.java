// Stand-in for Minecraft's NbtCompound, for the stand-in host.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    /**
     * A LinkedHashMap keeps insertion order, so getKeys lists keys in the order they were put,
     * while Minecraft's compound uses a HashMap with no set order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override
    public byte getType() {
        return 10;
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.copy()));
        return copy;
    }

    public Set<String> getKeys() {
        return entries.keySet();
    }

    public class_2520 get(String key) {
        return entries.get(key);
    }

    public class_2520 method_10566(String key, class_2520 element) { // put
        return entries.put(key, element);
    }

    public void method_10569(String key, int value) { // putInt
        entries.put(key, new Value((byte) 3, value));
    }

    public void method_10544(String key, long value) { // putLong
        entries.put(key, new Value((byte) 4, value));
    }

    public void method_10556(String key, boolean value) { // putBoolean
        entries.put(key, new Value((byte) 1, (byte) (value ? 1 : 0)));
    }

    public void method_10582(String key, String value) { // putString
        entries.put(key, new class_2519(value));
    }

    public void method_25927(String key, UUID uuid) { // putUuid
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        entries.put(key, new Value((byte) 11, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean method_10545(String key) { // contains
        return entries.containsKey(key);
    }

    public boolean method_10573(String key, int type) { // contains
        class_2520 element = entries.get(key);
        if (element == null) {
            return false;
        }
        int actual = element.getType();
        return actual == type || (type == 99 && actual >= 1 && actual <= 6);
    }

    private Number number(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof Number n ? n : 0;
    }

    public int method_10550(String key) { // getInt
        return number(key).intValue();
    }

    public long method_10537(String key) { // getLong
        return number(key).longValue();
    }

    public boolean method_10577(String key) { // getBoolean
        return number(key).byteValue() != 0;
    }

    public String method_10558(String key) { // getString
        return entries.get(key) instanceof class_2519 s ? s.asString() : "";
    }

    public class_2487 method_10562(String key) { // getCompound
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int type) { // getList
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.getHeldType() == type)) {
            return list;
        }
        return new class_2499();
    }

    public UUID method_25926(String key) { // getUuid
        if (entries.get(key) instanceof Value v && v.value() instanceof int[] a && a.length == 4) {
            return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
        }
        throw new IllegalArgumentException("Expected UUID-Array to be of length 4");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }
}
