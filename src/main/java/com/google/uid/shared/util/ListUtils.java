package com.google.uid.shared.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListUtils {

    /**
     * Keeps one copy of each element, by equals and hashCode, at the position of its last
     * occurrence. For example, [a, b, a, c] becomes [b, a, c]. The list is cleared and refilled in
     * place, so it must be modifiable.
     */
    public static void removeDuplicates(List list) {
        Set set = new HashSet();

        // 중복을 제거
        List newList = new ArrayList();

        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object item = iter.next();

            if (set.add(item)) // 새로운 목록에 구분된 순서대로 넣기;
                newList.add(item);
            else {
                newList.remove(item);
                newList.add(item);
            }
        }

        list.clear();
        list.addAll(newList);
    }

    public static void sortCopyOnWriteList(CopyOnWriteArrayList list, Comparator c) {
        // Sorts an array-backed copy and writes it back, because this list's iterators do not
        // support set, which Collections.sort may use.
        List aList = Arrays.asList(list.toArray());
        Collections.sort(aList, c);
        list.clear();
        list.addAll(aList);
    }

    /**
     * <p> 목록이 null 또는 공백인지 판정</p>
     *
     * @param list null이 될 수도 있는 목록
     * @return null 이거나 공백이면 <code>true</code>, 공백이 아니면 <code>false</code>
     */
    public static boolean isNullOrEmpty(List list) {
        return list == null || list.size() == 0;
    }
}
