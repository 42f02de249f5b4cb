package com.example.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's REST backend (which can't be had): its data, in memory.
 * Named tables of records (fastjson JSONObjects, whose keys are the JSON names the app reads),
 * each with its own id sequence from 1. A table comes into being when first named, so every
 * endpoint module keeps its own tables without touching this class. Records are live: change
 * one in place to update it. The backend handles one call at a time while holding this store's
 * lock; code outside a call (a test's setup) may lock it the same way.
 */
public class Store {

    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    /** The live list of a table's records (created empty when first named). */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    /** Adds a record to a table, gives it the next "id" of that table and returns the id. */
    public synchronized int insert(String name, JSONObject record) {
        int id = lastIds.merge(name, 1, Integer::sum);
        record.put("id", id);
        table(name).add(record);
        return id;
    }

    /** The record with that id, or null. */
    public synchronized JSONObject find(String name, int id) {
        for (JSONObject record : table(name)) {
            if (record.getIntValue("id") == id) {
                return record;
            }
        }
        return null;
    }

    /** The records that match, in the order they were added (a new list of the live records). */
    public synchronized List<JSONObject> where(String name, Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : table(name)) {
            if (test.test(record)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The first record that matches, or null. */
    public synchronized JSONObject first(String name, Predicate<JSONObject> test) {
        List<JSONObject> found = where(name, test);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Removes the record with that id; false when there was none. */
    public synchronized boolean delete(String name, int id) {
        return table(name).removeIf(record -> record.getIntValue("id") == id);
    }

    /** Removes every record that matches and returns how many. */
    public synchronized int deleteWhere(String name, Predicate<JSONObject> test) {
        List<JSONObject> rows = table(name);
        int before = rows.size();
        rows.removeIf(test);
        return before - rows.size();
    }

    /** Drops every table and id sequence. */
    public synchronized void clear() {
        tables.clear();
        lastIds.clear();
    }

    /** A new record from key/value pairs: record("name", "1号门", "registeType", 4). */
    public static JSONObject record(Object... keysAndValues) {
        JSONObject record = new JSONObject(true);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            record.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }
}
