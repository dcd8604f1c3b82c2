/*
 * Keeps a name-keyed registry of update entries, persisted as a JSON array at path. checkUpdate
 * reloads the saved list and merges the server's JSON into it. Entries that are new or whose
 * version string differs get needUpdate set, and the file is rewritten when anything changed.
 * startDownload looks up an entry and, if flagged, starts a DownloadTask into the module's
 * directory. entries stays null until loadFromFile parses or mergeEntries creates it, so reload or
 * checkUpdate must run before startDownload or saveToFile.
 */
package com.syralio.crossapp.util.update;

import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.SmalltaurusApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {

    /**
     * LinkedHashMap keyed by entry name. Insertion order is kept and is the order written back to
     * the file.
     */
    public Map<String, UpdateEntry> entries;
    String path;

    public UpdateManager(String path) {
        this.path = path;
    }

    /**
     * "common" maps to htmlDir; every other name maps to tplDir.
     */
    public static String moduleDirFor(String moduleName) {
        return moduleName.equals("common") ?
                SmalltaurusApplication.htmlDir :
                SmalltaurusApplication.tplDir;
    }

    public void reload() {
        loadFromFile();
    }

    /**
     * With null data this only reloads from file and never saves.
     */
    public void checkUpdate(String data) {
        loadFromFile();

        if (data != null) {
            boolean flag = mergeEntries(data);
            if (flag) {
                saveToFile();
            }
        }
    }

    /**
     * Returns false only for an unknown name. It returns true even when nothing is started because
     * the entry is current. An AsyncTask runs only once, so pass a fresh DownloadTask each call.
     */
    public boolean startDownload(String name, String suffix, DownloadTask task) {
        UpdateEntry entry = (UpdateEntry)entries.get(name);
        if(entry == null) return false;
        if(entry.needUpdate){
            // For name "common" and suffix ".zip", this downloads "common.zip" into htmlDir.
            task.execute( entry.url,
                    moduleDirFor(entry.name),
                    entry.name+suffix
            );
        }

        return true;
    }

    /**
     * 从文件加载
     */
    void loadFromFile() {
        File file = new File(path);
        FileReader fileReader = null;
        BufferedReader bufferReader = null;
        // Line breaks are dropped while joining. JSON parsing tolerates that between tokens.
        StringBuffer strBuffer = new StringBuffer();
        try {
            fileReader = new FileReader(file);
            bufferReader = new BufferedReader(fileReader);
            String line = null;
            long fileLength = file.length();
            System.out.println(fileLength);

            while ((line = bufferReader.readLine()) != null) {
                strBuffer.append(line);
            }

            // If parsing fails midway, the items read so far replace entries. A missing file
            // leaves entries unchanged.
            entries = parseEntriesWithFlag(strBuffer.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        } catch (IOException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }finally {
            try {
                if (bufferReader != null) {
                    bufferReader.close();
                }
                if (fileReader != null) {
                    bufferReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * 比较本地json数据，打包更新版本控制
     *
     * @param json 更新压缩包
     */
    public boolean mergeEntries(String json) {
        // Covers a first run where no saved file could be loaded.
        if (entries == null) {
            entries = new LinkedHashMap();
        }

        Map newEntries = parseEntries(json);
        boolean isNeedUpdate = false;
        Set<Map.Entry<String, UpdateEntry>> entriesSet = newEntries.entrySet();
        for (Map.Entry<String, UpdateEntry> entryEntry : entriesSet) {
            String name = entryEntry.getKey();
            UpdateEntry localEntry = (UpdateEntry) entries.get(name);
            UpdateEntry netEntry = (UpdateEntry) newEntries.get(name);
            // Versions are compared for string equality only, so "10" vs "9", or a downgrade, both
            // count as changed. Names absent from the server JSON are left untouched. A matching
            // local entry keeps its saved needUpdate flag.
            if (localEntry != null && localEntry.versionCode.equals(netEntry.versionCode)) {
                continue;
            }
            // The server's entry replaces the local one entirely, including url and alias.
            netEntry.needUpdate = true;
            entries.put(name, netEntry);
            isNeedUpdate = true;
        }
        return isNeedUpdate;
    }

    /**
     * 解析更新资源压缩包
     *
     * @param json 存放压缩包json
     */
    Map parseEntries(String json) {
        // A repeated name keeps the later item. A missing key throws JSONException, which ends the
        // loop with the items parsed so far.
        Map entries = new LinkedHashMap();
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                String url = item.getString("url");
                String name = item.getString("name");
                String versionCode = item.getString("versionCode");
                String alias = item.getString("alias");
                entries.put(name, new UpdateEntry(this, url, name, alias, versionCode));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

        return entries;
    }


    /**
     * The key "isNeedUpdate" must stay in step with what parseEntriesWithFlag reads back. An entry
     * that fails to serialize is left out; the result is writeToFile's.
     */
    public boolean saveToFile(){
        JSONArray arr = new JSONArray();
        Collection<UpdateEntry> updateEntries = entries.values();
        for(UpdateEntry updateEntry: updateEntries){
            JSONObject jsonUpdate = new JSONObject();
            try {
                jsonUpdate.put("name",updateEntry.name);
                jsonUpdate.put("url",updateEntry.url);
                jsonUpdate.put("alias",updateEntry.alias);
                jsonUpdate.put("versionCode",updateEntry.versionCode);
                jsonUpdate.put("isNeedUpdate",updateEntry.needUpdate);
                arr.put(jsonUpdate);
            } catch (JSONException e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }
        String jsonStr = arr.toString();
        return writeToFile(jsonStr);
    }

    public Map<String, UpdateEntry> getEntries(){
        return entries;
    }

    /**
     * 解析更新资源压缩包
     *
     * @param json 存放压缩包json
     */
    Map parseEntriesWithFlag(String json) {
        // Same as parseEntries but also requires "isNeedUpdate" on every item. An item without it
        // stops parsing there.
        Map entries = new LinkedHashMap();
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                String url = item.getString("url");
                String name = item.getString("name");
                String versionCode = item.getString("versionCode");
                String alias = item.getString("alias");
                boolean isNeedUpdate = item.getBoolean("isNeedUpdate");
                entries.put(name, new UpdateEntry(this, url, name, alias,versionCode,isNeedUpdate));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

        return entries;
    }

    /**
     * 写入文件
     * @param json 更新压缩包列表
     */
    boolean writeToFile(String json) {
        // FileWriter replaces the whole file. Only a write failure returns false; errors while
        // closing are reported but still return true.
        FileWriter fr = null;
        File file = new File(path);
        BufferedWriter bw = null;
        try {
            fr = new FileWriter(file);
            bw = new BufferedWriter(fr);
            bw.write(json);

            bw.flush();
            fr.flush();
        } catch (IOException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            return false;
        }finally {
            if(bw!=null){
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }
            if(fr!=null){
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }
        }
        return true;
    }
}
