/*
 * Static helpers for UI text and list screens. They check and shorten input, format counts, split
 * URLs, and turn picture URL lists into grid rows, swapping in placeholders for unusable entries.
 * The four getPicUrl overloads share one layout rule and differ only in where the URLs come from;
 * getPicIndexOffset maps a row of their result back to a flat index. The nickname watchers rely on
 * cutString to trim text to a GBK byte budget, and getQueryArea relies on getJson to load the
 * region asset before searching it. No method keeps state between calls.
 */
package com.caltavio.ark.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.Selection;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caltavio.ark.bean.MatchingResultsBean;
import com.caltavio.ark.bean.ProvinceBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.bean.vo.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil
{
    public static int REQUEST_CODE_SCAN = 1000;
    public static int REQUEST_CODE_JOIN = 100;
    public static int REQUEST_CODE_PROJECT = 10000;
    public static int REQUEST_CODE_MY = 101;

    public static String RESULT_QR_CODE_CONTENT = "SCAN_RESULT";

    public interface OnTextPassListener {
        void updateRemarks(String remarksName, String remarksInfo);
    }

    /**
     * Offset of an uppercase letter from 'A': 'A' gives 0 and 'C' gives 2. There is no range
     * check, so lowercase 'a' gives 32 and characters below 'A' give negatives.
     */
    public static int getLetterIndex(char first)
    {
        return first - 'A';
    }

    /**
     * Counts of 10000 or more are shown in units of ten thousand, with at most one decimal and a
     * trailing w. For example, 12345 becomes 1.2345 and prints as 1.2w, 10000 gives 1w, and 99999
     * rounds to 10w. Smaller and negative counts print as plain integers, and the number format
     * follows the default locale.
     */
    public static String formatViewLikeCommentCount(int count){
        if (count >=10000 ){
            NumberFormat nf = NumberFormat.getNumberInstance();
            // 保留1位小数
            nf.setMaximumFractionDigits(1);
            return nf.format(count / 10000f)+"w";
        }else{
            return String.valueOf(count);
        }
    }

    /**
     * Length is checked first so a wrong length gets its own toast. Only an 11-character input
     * reaches the regex, which wants one of the listed three-digit prefixes followed by exactly
     * eight digits. Each failure shows a short toast on the given activity before returning false,
     * and a null phone throws NullPointerException at the length call.
     */
    public static boolean isPhone(String phone, Activity activity)
    {
        String regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
        if (phone.length() != 11)
        {
            Toast.makeText(activity, "手机号应为11位数", Toast.LENGTH_SHORT).show();
            return false;
        } else
        {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(phone);
            boolean isMatch = m.matches();
            if (!isMatch){
                Toast.makeText(activity, "请填入正确的手机号", Toast.LENGTH_SHORT).show();
            }
            return isMatch;
        }
    }

    /**
     * Shapes a post's picture URLs into grid rows. Exactly four pictures make two rows of two; any
     * other count fills rows of three, so five URLs give rows of 3 and 2, and an empty list gives
     * one empty row. A URL that is null, empty or contains temp becomes a default image, except
     * that in the four-picture layout the second item of each row gets the default avatar.
     */
    public static List<List<String>> getPicUrl(WeiBoBean.DataBean.ListsBean bean)
    {
        List<List<String>> list = new ArrayList<>();
        String temp = "www.res";
        List<WeiBoBean.DataBean.ListsBean.WeiboResourcesBean> bList = bean.getWeiboResources();
        // Four pictures are handled before the loop so they form a 2x2 grid rather than a row of
        // three plus a row of one.
        if (bList.size()==4){

            List<String> l = new ArrayList<>();
            String url =bList.get(0).getUrl();
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_image.webp";
            }
            l.add(url);

            url =bList.get(1).getUrl();
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_avatar.png";
            }
            l.add(url);
            list.add(l);

            l = new ArrayList<>();
            url =bList.get(2).getUrl();
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_image.webp";
            }
            l.add(url);

            url =bList.get(3).getUrl();
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_avatar.png";
            }
            l.add(url);
            list.add(l);
            return list;
        }

        List<String> l = new ArrayList<>();
        for (int i = 0; i < bList.size(); i++)
        {
            // A row is closed before items 3, 6, 9 and so on, which caps each row at three; the
            // last, possibly shorter, row is added after the loop.
            if (i != 0 && i % 3 ==0){
                list.add(l);
                l = new ArrayList<>();
            }
            String url = bean.getWeiboResources().get(i).getUrl();
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_image.webp";
            }
            l.add(url);
        }
        // Added even when the loop never ran, so the result always has at least one row.
        list.add(l);
        return list;
    }

    /**
     * Flat index of the first picture of a row of the rows that getPicUrl builds: the number of
     * pictures in all earlier rows, whatever their lengths. Rows [3,2] give row 1 the index 3.
     */
    public static int getPicIndexOffset(List<List<String>> rows, int row)
    {
        int offset = 0;
        // row must not exceed rows.size(), or get throws; row 0 gives 0.
        for (int k = 0; k < row; k++) {
            offset += rows.get(k).size();
        }
        return offset;
    }

    /**
     * Same row layout and placeholder rules as the post overload, applied to a plain list of URLs.
     */
    public static List<List<String>> getPicUrl(List<String> bean)
    {
        List<List<String>> list = new ArrayList<>();
        String temp = "www.res";
        if (bean.size()==4){

            List<String> l = new ArrayList<>();
            String url =bean.get(0);
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_image.webp";
            }
            l.add(url);

            url =bean.get(1);
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_avatar.png";
            }
            l.add(url);
            list.add(l);

            l = new ArrayList<>();
            url =bean.get(2);
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_image.webp";
            }
            l.add(url);

            url =bean.get(3);
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_avatar.png";
            }
            l.add(url);
            list.add(l);
            return list;
        }

        List<String> l = new ArrayList<>();
        for (int i = 0; i < bean.size(); i++)
        {
            if (i != 0 && i % 3 ==0){
                list.add(l);
                l = new ArrayList<>();
            }
            String url = bean.get(i);
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_image.webp";
            }
            l.add(url);
        }
        list.add(l);
        return list;
    }
    /**
     * Same layout and placeholders, over the string URLs of a matching result.
     */
    public static List<List<String>> getPicUrl(MatchingResultsBean.Lists bean)
    {
        List<List<String>> list = new ArrayList<>();
        String temp = "www.res";
        List<String> bList = bean.getWeiboResources();
        if (bList.size()==4){

            List<String> l = new ArrayList<>();
            String url =bList.get(0);
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_image.webp";
            }
            l.add(url);

            url =bList.get(1);
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_avatar.png";
            }
            l.add(url);
            list.add(l);

            l = new ArrayList<>();
            url =bList.get(2);
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_image.webp";
            }
            l.add(url);

            url =bList.get(3);
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_avatar.png";
            }
            l.add(url);
            list.add(l);
            return list;
        }

        List<String> l = new ArrayList<>();
        for (int i = 0; i < bList.size(); i++)
        {
            if (i != 0 && i % 3 ==0){
                list.add(l);
                l = new ArrayList<>();
            }
            String url = bean.getWeiboResources().get(i);
            if (url == null || url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_image.webp";
            }
            l.add(url);
        }
        list.add(l);
        return list;
    }

    /**
     * Same layout as the list overloads, but with no null test: a null element makes contains
     * throw NullPointerException, so every element must be non-null.
     */
    public static List<List<String>> getPicUrl(String[] arr)
    {
        List<List<String>> list = new ArrayList<>();
        String temp = "www.res";
        String[] bList = arr;
        if (bList.length==4){
            List<String> l = new ArrayList<>();
            String url =bList[0];
            if (url.contains(temp)|| url.isEmpty())
            {
                url = "https://img.example/default_image.webp";
            }
            l.add(url);

            url =bList[1];
            if (url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_avatar.png";
            }
            l.add(url);
            list.add(l);

            l = new ArrayList<>();
            url =bList[2];
            if (url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_image.webp";
            }
            l.add(url);

            url =bList[3];
            if (url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_avatar.png";
            }
            l.add(url);
            list.add(l);
            return list;
        }

        List<String> l = new ArrayList<>();
        for (int i = 0; i < bList.length; i++)
        {
            if (i != 0 && i % 3 ==0){
                list.add(l);
                l = new ArrayList<>();
            }
            String url = arr[i];
            if (url.contains(temp) || url.isEmpty())
            {
                url = "https://img.example/default_image.webp";
            }
            l.add(url);
        }
        list.add(l);
        return list;
    }

    /**
     * 对图片链接追加缩放参数，返回小图链接
     */
    public static String getSmallAvatar(String url)
    {
        // Only URLs containing either bucket prefix get the suffix that asks for a 200 by 200
        // resize; any other URL comes back unchanged. The check uses contains rather than
        // startsWith, and a null url throws NullPointerException.
        String temp = "http://weibo-bucket.example/";
        String orderTemp = "https://user-bucket.example/";
        if (url.contains(temp))
        {
            return  url + "?x-oss-process=image/resize,mfit,h_200,w_200,limit_0";
        }else if (url.contains(orderTemp)){
            return  url + "?x-oss-process=image/resize,mfit,h_200,w_200,limit_0";
        }
        return url;
    }


    /**
     * Returns a watcher that keeps et within size GBK bytes (ASCII counts one byte, a Chinese
     * character two) and labels btn by whether the field is empty. With size 4, typing abc中 (5
     * bytes) cuts the text back to abc.
     */
    public static MyTextWatcher nicknameFilter(final TextView btn, final EditText et, final int size)
    {
        MyTextWatcher nicknameWatcher = new MyTextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                int len = 0;
                try
                {
                    // Measures the whole field, not just the inserted part, so pasted text is
                    // limited too. If the encoding is unavailable, len stays 0, nothing is trimmed
                    // and btn shows the empty label.
                    byte[] bytes = et.getText().toString().getBytes("gbk");
                    len = bytes.length;
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                if (len > size)
                {
                    int selEndIndex = Selection.getSelectionEnd(et.getText());
                    String str = et.getText().toString();
                    //截取新字符串
                    String newStr = cutString(str, size);
                    // setText resets the selection, so the old end is saved first. If this watcher
                    // is attached to et, setText calls it again, and that pass finds the text
                    // within size and skips this branch.
                    et.setText(newStr);

                    int newLen = et.getText().length();
                    // The saved cursor can lie past the shortened text; clamping it to the new
                    // length keeps setSelection in bounds.
                    if (selEndIndex > newLen) {
                        selEndIndex = et.getText().length();
                    }
                    //恢复光标位置
                    Selection.setSelection(et.getText(), selEndIndex);
                }
                // An empty field shows the remove-remark label; anything else shows the confirm
                // label.
                if (len == 0){
                    btn.setText("去除备注");
                }else{
                    btn.setText("确定");
                }
            }
        };
        return nicknameWatcher;
    }
    /**
     * Same trimming as the overload above, without a button to relabel.
     */
    public static MyTextWatcher nicknameFilter(final EditText et, final int size) {
        MyTextWatcher nicknameWatcher = new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = 0;
                try {
                    byte[] bytes = et.getText().toString().getBytes("gbk");
                    len = bytes.length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (len > size) {
                    int selEndIndex = Selection.getSelectionEnd(et.getText());
                    String str = et.getText().toString();
                    //截取新字符串
                    String newStr = cutString(str, size);
                    et.setText(newStr);

                    int newLen = et.getText().length();
                    if (selEndIndex > newLen) {
                        selEndIndex = et.getText().length();
                    }
                    //恢复光标位置
                    Selection.setSelection(et.getText(), selEndIndex);
                }
            }
        };
        return nicknameWatcher;
    }

    /**
     * 截取特定长度的字符串	 target需要截取的字符串 num指定的字节长度(gbk)
     */
    public static String cutString(String target, int num)
    {
        // Adds one char at a time while the running GBK byte total stays within num, and stops at
        // the first char that would exceed it, so the result is the longest prefix that fits. For
        // ab中文 with num 3, a and b bring the total to 2, 中 would make it 4, and ab is returned. If
        // encoding fails, the prefix built so far is returned.
        StringBuffer sb = new StringBuffer();
        String tem;
        int childLength = 0;
        int targetLength = target.length();

        for (int i = 0; i < targetLength; i++)
        {
            tem = target.substring(i, i + 1);
            try
            {
                childLength += tem.getBytes("gbk").length;
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
                break;
            }
            if (childLength > num)
            {
                break;
            }
            sb.append(tem);
        }
        return sb.toString();
    }


    public static String[] getUrlBaseAndMore(String url){
        String[] strArray = new String[2];
        int count = 0;
        for (int i = 0; i < url.length(); i++){
            if (url.charAt(i) == '/'){
                if (++count == 3){
                    if (i+1 < url.length()){
                        strArray[0] = url.substring(0, i+1);
                        strArray[1] = url.substring(i+1);
                    }else{
                        strArray[0] = url;
                        strArray[1] = "";
                    }
                }
            }
        }
        if (count < 3){
            strArray[0] = url;
            strArray[1] = "";
        }

        return strArray;
    }

    /**
     * Copies profile fields into a new UserInfo, skipping null ones so whatever UserInfo starts
     * with stays. A missing nickname becomes UUID plus the user id. The area is set only when both
     * province and city are non-empty, so a half-filled location is left out. A null profile
     * leaves all these fields unset.
     */
    public static UserInfo getUserInfo(UserDetail detail)
    {
        UserInfo userInfo = new UserInfo();
        if (detail.getData().getUserProfile() != null){
            if (detail.getData().getUserProfile().getNickname() != null)
            {
                userInfo.setNickName(detail.getData().getUserProfile().getNickname());
            } else
            {
                userInfo.setNickName("UUID" + detail.getData().getId());
            }
            if (detail.getData().getUserProfile().getSex() != null)
            {
                userInfo.setSex(detail.getData().getUserProfile().getSex());
            }
            String birth = detail.getData().getUserProfile().getBirth();
            if (birth != null)
            {
                userInfo.setBirth(birth);
            }
            if (detail.getData().getUserProfile().getIntroduction() != null){
                userInfo.setIntroduction(detail.getData().getUserProfile().getIntroduction());
            }
            String province =  detail.getData().getUserProfile().getProvinceName();
            String city = detail.getData().getUserProfile().getCityName();
            if (province != null && !province.isEmpty() && city !=null && !city.isEmpty())
            {
                userInfo.getArea().setCity(city);
                userInfo.getArea().setProvince(province);
            }
        }

        if (detail.getData().getIndustryList().size() != 0)
        {
            StringBuilder sb = new StringBuilder();

            for (WeiBoBean.DataBean.ListsBean.UserBean.IndustryListBean bean : detail.getData().getIndustryList())
            {
                sb.append(bean.getTwoname());
                sb.append(" ");
            }
        }
        return userInfo;
    }

    //如果是null或空白则返回空字符串""
    public static String isEmptyValue(CharSequence s) {
        // Non-blank input is returned as is, surrounding spaces included: ' a ' stays ' a '.
        if (isEmpty(s)) {
            return "";
        }
        return s.toString();
    }
    //如果是null或空白则返回0字符串"0"
    public static  String isZeroValue(CharSequence s) {
        if (isEmpty(s)) {
            return "0";
        }
        return s.toString();
    }

    //判断是否为null或空白
    public static boolean isEmpty(CharSequence s) {
        // trim strips whitespace and control characters from both ends, so text made only of tabs
        // or newlines also counts as empty.
        if (s == null || s.toString().trim().length() == 0) {
            return true;
        }
        return false;
    }


    /**
     * 读取assets里的json文件内容
     */
    public static String getJson(Context context, String fileName) {
        // Reads the whole asset with the default charset and joins its lines with no separator, so
        // line breaks are lost. If the asset can't be opened or read, the error is printed and
        // whatever was read so far, possibly an empty string, is returned.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();

            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));

            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Looks up the given names in the region asset, which is read and parsed on every call, and
     * returns them with their numeric ids. Names must match exactly, and a city is searched only
     * inside the matched province. An empty name, or no match, leaves that id at 0 and the name
     * unset. The loops don't stop at a match, so a duplicated name takes its last entry's id. An
     * id that isn't numeric throws NumberFormatException.
     */
    public static ProvinceBean.Address getQueryArea(Context context, String province, String city) {
        int provinceId = 0, cityId = 0;
        ProvinceBean.Address address = new ProvinceBean.Address();
        String dataString = getJson(context, "regionaldata.json");
        Gson gson = new Gson();
        List<ProvinceBean> provinceBeans = gson.fromJson(dataString, new TypeToken<List<ProvinceBean>>(){}.getType());
        if (!isEmpty(province)) {
            for (int i=0;i<provinceBeans.size();i++) {
                ProvinceBean provinceBean = provinceBeans.get(i);
                if (provinceBean.getName().equals(province)) {
                    address.setProvinceName(provinceBean.getName());
                    provinceId = Integer.parseInt(provinceBean.getId());
                    if (!isEmpty(city) && provinceBean.getCityList() != null) {
                        for (int j=0;j<provinceBean.getCityList().size();j++) {
                            ProvinceBean.CityBean cityBean = provinceBean.getCityList().get(j);
                            if (cityBean.getName().equals(city)) {
                                address.setCityName(cityBean.getName());
                                cityId = Integer.parseInt(cityBean.getId());
                            }
                        }
                    }
                }
            }
        }
        // Ids are set after the search, so unmatched parts still report 0.
        address.setCityId(cityId);
        address.setProvinceId(provinceId);
        return address;
    }

}
