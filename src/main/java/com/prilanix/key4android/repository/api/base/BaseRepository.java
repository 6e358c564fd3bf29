/*
 * Turns the server's JSON array of keys into keyObject instances, compares them with the keys
 * stored in the local database, tells an OnGetListener which key states changed, flags new keys
 * and saves the list. parseResult drives this flow, and getStoredKeys only passes the stored list
 * to onSuccess.
 */
package com.prilanix.key4android.repository.api.base;

import com.google.gson.Gson;
import com.prilanix.key4android.repository.dBase.DbMethodsKeys;
import com.prilanix.key4android.repository.model.keyObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRepository {

    /**
     * Calls onSuccess directly with the stored keys, with no server request.
     */
    public static void getStoredKeys(final OnGetListener onGetListener) {
        onGetListener.onSuccess(DbMethodsKeys.getKeysList());
    }

    /**
     * Parsing of JSONsArray, contains all current key objects, to class keyObject
     */
    public static List<keyObject> parseResult(JSONArray result, final OnGetListener onGetListener) throws JSONException {
        // An empty array clears the stored keys and returns null, with no listener call.
        if (result.length() > 0) {
            List<keyObject> list = new ArrayList<>(result.length());
            Gson gson = new Gson();
            for (int i = 0; i < result.length(); ++i) {
                JSONObject jsonObject = result.getJSONObject(i);
                keyObject keyObject = gson.fromJson(jsonObject.toString(), keyObject.class);
                //* change state REVOKED to EXPIRED
                if (keyObject.getState().equalsIgnoreCase(KeyStates.REVOKED)) {
                    keyObject.setState(KeyStates.EXPIRED);
                }

                list.add(keyObject);
            }
            // Both comparisons read the stored list before saveToLocalDB runs, so they see the
            // previous contents.
            checkNewKeys(list, DbMethodsKeys.getKeysList(), onGetListener);
            list = addNewItemMarks(list, DbMethodsKeys.getKeysList());
            saveToLocalDB(list);
            return list;
        } else {
            saveToLocalDB(new ArrayList<keyObject>());
            return null;
        }
    }


    /**
     * Flags keys on a copy of the list, but the elements are the same objects, so the keys in the
     * input list are flagged too.
     */
    private static List<keyObject> addNewItemMarks(List<keyObject> list, List<keyObject> keysList) {
        List<keyObject> result = new ArrayList<>(list);

        List<String> listNewStrings = compareListsWithGotResult(list, keysList);
        if (listNewStrings.size() > 0) {
            for (String s : listNewStrings) {

                for (keyObject object : result) {
                    if (s.equals(object.getCode())) {
                        object.setNewKey(true);
                        break;
                    }
                }

            }
        } else if (listNewStrings.size() == 0 && keysList.size() == 0) {
            for (keyObject object : result) {
                object.setNewKey(true);
            }
        }

        return result;
    }

    /**
     * compareItems returns false when a state's keys differ; e.g. the server has 3 Active keys and
     * storage has 2, so onNewActive is called, while unchanged states cause no call.
     */
    private static void checkNewKeys(List<keyObject> list, List<keyObject> localDBList, final OnGetListener onGetListener) {
        boolean active = compareItems(list, localDBList, KeyStates.ACTIVE);
        boolean planned = compareItems(list, localDBList, KeyStates.PLANNED);
        boolean expired = compareItems(list, localDBList, KeyStates.EXPIRED);

        if (!active) {
            onGetListener.onNewActive();
        }
        if (!planned) {
            onGetListener.onNewPlanned();
        }
        if (!expired) {
            onGetListener.onNewExpired();
        }
    }

    /**
     * Keeps only the keys in the given state from each list, matching case-insensitively and
     * skipping null states.
     */
    private static boolean compareItems(List<keyObject> list, List<keyObject> keysList, String state) {
        List<keyObject> list1 = new ArrayList<>();
        List<keyObject> list2 = new ArrayList<>();

        for (int i = 0; i < list.size(); ++i) {
            keyObject keyObject = list.get(i);
            if (keyObject.getState() != null && keyObject.getState().equalsIgnoreCase(state)) {
                list1.add(keyObject);
            }
        }

        for (int i = 0; i < keysList.size(); ++i) {
            keyObject keyObject = keysList.get(i);
            if (keyObject.getState() != null && keyObject.getState().equalsIgnoreCase(state)) {
                list2.add(keyObject);
            }
        }

        return compareLists(list1, list2);
    }

    /**
     * Compare two key lists
     */
    private static boolean compareLists(List<keyObject> list1, List<keyObject> list2) {
        // Different sizes mean a change and two empty lists mean none. Otherwise each stored code
        // (list2) must occur in the server list (list1); e.g. server [A, B] against stored [A, C]
        // stops at C and returns false.
        boolean result = true;
        if (list1.size() != list2.size()) {
            result = false;
        } else if (!list1.isEmpty() && !list2.isEmpty()) {
            for (int i = 0; i < list2.size(); i++) {
                keyObject keyObject2 = list2.get(i);
                for (int j = 0; j < list1.size(); j++) {
                    keyObject keyObject1 = list1.get(j);
                    result = keyObject2.getCode().equals(keyObject1.getCode());
                    if (result) {
                        break;
                    }
                }
                if (!result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Compare two key lists and return code of new key
     */
    private static List<String> compareListsWithGotResult(List<keyObject> list1, List<keyObject> list2) {
        // A server key counts as new unless some stored key has the same code and exactly the same
        // state, so a state change also marks it; result starts true, so an empty stored list
        // yields no codes.
        List<String> newKeysCode = new ArrayList<>();
        for (int i = 0; i < list1.size(); i++) {
            keyObject keyObject1 = list1.get(i);
            boolean result = true;
            for (int j = 0; j < list2.size(); j++) {
                keyObject keyObject2 = list2.get(j);
                result = keyObject1.getCode().equals(keyObject2.getCode());
                if (result) {
                    result = keyObject1.getState().equals(keyObject2.getState());
                }
                if (result) {
                    break;
                }

            }
            if (!result) {
                newKeysCode.add(keyObject1.getCode());
            }
        }
        return newKeysCode;
    }

    /**
     * Store list of Key Objects to database
     */
    private static void saveToLocalDB(List<keyObject> keyList) {
        DbMethodsKeys.saveKeysList(keyList);
    }


}
