package com.chen.parsecolumnlibrary.mode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches medication generic names in the list shipped with the library (yao_names.txt beside
 * this class, one name a line). The answer comes back at once, on the calling thread.
 */
public class YaoMode {
    private static List<String> names;

    public void getYaoName(String keyword, IIonBack back) {
        try {
            List<String> found = new ArrayList<>();
            for (String name : names()) {
                if (name.contains(keyword.trim())) {
                    found.add(name);
                }
            }
            back.onSucess(found);
        } catch (Exception e) {
            back.onError("药品列表读取失败");
        }
    }

    private static synchronized List<String> names() throws Exception {
        if (names == null) {
            List<String> list = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(YaoMode.class.getResourceAsStream("yao_names.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    list.add(line.trim());
                }
            }
            reader.close();
            names = list;
        }
        return names;
    }

    public interface IIonBack {
        void onSucess(List<String> data);

        void onError(String errMsg);
    }
}
