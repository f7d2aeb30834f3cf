package com.bumptech.glide.load;

import java.security.MessageDigest;

public final class Options implements Key {
    private final androidx.collection.ArrayMap<Option<?>, Object> values = new com.bumptech.glide.util.CachedHashCodeArrayMap<>();

    @Override
    public boolean equals(Object o) {
        // Equality and hash depend only on the stored entries, so two Options with the same pairs
        // act as the same key.
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" +
                "values=" + values +
                '}';
    }

    /**
     * Returns the value stored for the given option, or the option's default value
     * if none is stored.
     *
     * @param option The option.
     * @param <T>    The type of the value.
     */
    @SuppressWarnings("unchecked")
    public <T> T getOption(Option<T> option) {
        // containsKey is checked instead of testing get() for null, so an explicitly stored null
        // is returned rather than the default.
        return values.containsKey(option)
                ? (T) values.get(option)
                : option.getDefaultValue();
    }

    /**
     * Copies all entries of other into this object.
     */
    public void putAll(Options other) {
        values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) other.values);
    }

    public <T> Options set(Option<T> option, T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Every entry feeds the digest in the order values holds them.
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);
            updateEntry(key, value, messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void updateEntry(Option<T> key, Object value, MessageDigest messageDigest) {
        // The unchecked cast holds because set() only stores a T under an Option<T>.
        key.update((T) value, messageDigest);
    }
}
