/*
 * Builds the form parameters for each server endpoint listed here and hands every request to
 * Internet.post or Internet.get, along with the caller's success and failure callbacks. Each
 * static method fills a new HashMap with its own arguments. Methods that need the signed-in user
 * also add "uid" and "token", read through CommonFunction.getLoginInfo using the activity that
 * AppManager reports as on top. Those two values are looked up again on every call, so a request
 * carries whatever is stored at that moment, and nothing is cached here. Nothing is returned: the
 * server's answer reaches the caller only through the two callbacks, which this class passes on
 * without calling them itself. The class keeps no state of its own and imposes no call order.
 */
package com.torvero.lzzs.internet;

import com.torvero.lzzs.util.commom.AppManager;
import com.torvero.lzzs.util.commom.CommonFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static request builders, one method per server path. A method's name and its path can
 * differ: repassword posts to /Member/forget, buy to /Buy/buyxjy and MyRecommend to
 * /Member/returncode. Search by the path string when tracing an endpoint back to its method.
 */
public class HttpHelper {
    /*登录注册相关*/

    //注册,获取验证码
    public static void getCode(String phone, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // A new map is made for each call, so requests never share parameters. HashMap keeps no
        // insertion order, so the order of the put calls in any method here carries no meaning for
        // how the parameters are iterated.
        Map<String, String> map = new HashMap<>();
        // Only the phone number is sent, with no uid or token. The code values that changePhone,
        // register and repassword send are separate arguments from their callers, because nothing
        // in this class carries one request's result into another.
        map.put("phone", phone);
        // The method returns void, so whatever the server answers can only be handled inside
        // success or fail. This class never inspects or wraps either callback.
        Internet.post("/member/getCode", map, success, fail);
    }

    //修改手机号
    public static void changePhone(String phone, String code, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Unlike getCode, this request also identifies the signed-in user. The uid and token are
        // read when the call is made, so a change of account between two calls is picked up
        // without any cache here needing a refresh.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        // The literal keys "current_user_uid" and "access_token" must match the keys under which
        // the login info was stored, because lookup is by key. Every method in this class that
        // sends credentials repeats these same two literals.
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/Member/changePhone", map, success, fail);
    }

    /**
     * Sends phone, code and password with no uid or token. Values go out exactly as passed, since
     * this method does no validation or hashing; any checks must happen in the caller.
     */
    public static void register(String phone, String code, String password, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        Internet.post("/Member/register", map, success, fail);
    }

    /**
     * Posts phone and password only. This method writes nothing to the stored login info that the
     * other methods read, so saving a uid and token from the response is left to the success
     * callback.
     */
    public static void login(String phone, String password, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        Internet.post("/Member/login", map, success, fail);
    }

    /**
     * All four keys are always put, even when only one of wxOauth or qqOauth applies. HashMap
     * accepts null values, so an unused argument can be passed as null, and how a null value is
     * sent is decided inside Internet.post.
     */
    public static void thirdLogin(String wxOauth, String qqOauth, String picture, String nickname, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("wxOauth", wxOauth);
        map.put("qqOauth", qqOauth);
        map.put("picture", picture);
        map.put("nickname", nickname);
        Internet.post("/Member/thirdLogin", map, success, fail);
    }


    /**
     * Takes the same three fields as register but posts them to /Member/forget. This method reads
     * no stored login, so it does not depend on anyone being signed in.
     */
    public static void repassword(String phone, String code, String password, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        Internet.post("/Member/forget", map, success, fail);
    }

    /*个人中心相关*/
    public static void myInfo(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // The body is only uid and token. No argument selects a different user, so the profile
        // asked for is always the one tied to the stored credentials.
        Map<String, String> map = new HashMap<>();
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/Member/myInfo", map, success, fail);
    }

    //修改昵称
    public static void modifyNickname(String nickname, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // The new nickname is sent as given, including an empty string. Trimming or length checks,
        // if wanted, belong to the caller.
        Map<String, String> map = new HashMap<>();
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("nickname", nickname);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/Member/modifyNickname", map, success, fail);
    }

    //修改密码
    public static void modifyPass(String passOld, String pass1, String pass2, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // The passOld parameter goes out under the lowercase key "passold". pass1 and pass2 are
        // sent as two separate keys and are not compared here, so a mismatch between them is not
        // caught by this method.
        Map<String, String> map = new HashMap<>();
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("passold", passOld);
        map.put("pass1", pass1);
        map.put("pass2", pass2);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/Member/modifyPass", map, success, fail);
    }

    /**************学习中心和记忆中心相关*************************/
    public static void getWorksIndex(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Credentials only, posted to /WorkLibrary/getWorksIndex. The word-library methods that
        // follow all use this same pattern: their own keys, then uid and token.
        Map<String, String> map = new HashMap<>();
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/WorkLibrary/getWorksIndex", map, success, fail);
    }

    /**
     * Paging values are strings. To ask for the second page of ten rows, a caller passes pageSize
     * "10" and cPage "2" (for example String.valueOf(2)), and the map then holds pageSize=10,
     * cPage=2, uid and token. Nothing here checks that the values are numeric or positive.
     */
    public static void recordList(String pageSize, String cPage, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("cPage", cPage);
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/Course/recordList", map, success, fail);
    }

    /**
     * The value of second is a string as well, so 95 must be passed as "95". cid, vid and second
     * are each put even if null or empty, because no argument is checked.
     */
    public static void playRecord(String cid, String vid, String second, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("vid", vid);
        map.put("second", second);
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/Course/playRecord", map, success, fail);
    }

    /**
     * Takes the same cid and vid pair that playRecord sends, posted to /Course/del with
     * credentials.
     */
    public static void del(String cid, String vid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("vid", vid);
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/Course/del", map, success, fail);
    }

    /**
     * Sits among the study-center calls but posts to a /Member path, and sends credentials only.
     */
    public static void wallet(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/Member/wallet", map, success, fail);
    }

    /**
     * Uses the same paging shape as recordList. Both pageSize and cPage are always put as keys,
     * even when a null value is passed.
     */
    public static void courseCollect(String pageSize, String cPage, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("cPage", cPage);
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/Member/courseCollect", map, success, fail);
    }

    /**
     * Named getWordsGroup but posts to /WorkLibrary/wordsGroup. The type string is the only
     * selector and is sent unchecked.
     */
    public static void getWordsGroup(String type, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/WorkLibrary/wordsGroup", map, success, fail);
    }

    /**
     * Sends a single wid with credentials. moveNewWords below has an identical body, so the two
     * requests differ only in the path they post to.
     */
    public static void moveRememberWords(String wid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("wid", wid);
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/WorkLibrary/moveRememberWords", map, success, fail);
    }

    /**
     * Same wid-plus-credentials body as moveRememberWords, sent to /WorkLibrary/moveNewWords.
     */
    public static void moveNewWords(String wid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("wid", wid);
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/WorkLibrary/moveNewWords", map, success, fail);
    }

    /**
     * Mirrors getWordsGroup, sending one type string, but posts to /WorkLibrary/newWordsGroup.
     */
    public static void newWordsGroup(String type, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/WorkLibrary/newWordsGroup", map, success, fail);
    }

    /**
     * The path string is sent exactly as written here, including its capital N. Any edit must keep
     * it character for character.
     */
    public static void NewWordsList(String type, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/WorkLibrary/NewWordsList", map, success, fail);
    }

    /**
     * Same type-plus-credentials body as NewWordsList. Only the path differs.
     */
    public static void RememberWordsList(String type, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/WorkLibrary/RememberWordsList", map, success, fail);
    }

    /**
     * Fetches by wid. showOneNote and writeNote below take the same wid plus an operation value.
     */
    public static void showOne(String wid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("wid", wid);
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/WorkLibrary/showOne", map, success, fail);
    }

    /**
     * This class attaches no meaning to operation. It is passed through as whatever string the
     * caller supplies, next to wid and the credentials.
     */
    public static void showOneNote(String operation, String wid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("wid", wid);
        map.put("operation", operation);
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/WorkLibrary/showOneNote", map, success, fail);
    }

    /**
     * Extends the showOneNote parameters with note. The note text is sent unchanged, and an empty
     * string is still put under the note key.
     */
    public static void writeNote(String operation, String wid, String note, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("wid", wid);
        map.put("note", note);
        map.put("operation", operation);
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        Internet.post("/WorkLibrary/writeNote", map, success, fail);
    }

    /************************导游************************/
    public static void guideList(String region, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // The guide methods add no uid or token, so this class reads no stored login for them.
        // region is the only filter sent.
        Map<String, String> map = new HashMap<>();
        map.put("region", region);

        Internet.post("/Guide/guideList", map, success, fail);
    }

    /**
     * Passes null instead of a map because there are no parameters. How a null map is handled is
     * decided inside Internet.post, not here.
     */
    public static void informationList(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Internet.post("/Guide/informationList", null, success, fail);
    }

    /**
     * keywords is sent as given, with no trimming or escaping in this method.
     */
    public static void guideSearch(String keywords, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("keywords", keywords);

        Internet.post("/Guide/guideSearch", map, success, fail);
    }

    /**
     * One of five GET requests in this class. Like the other parameterless calls, it passes null
     * for the map and sends no credentials.
     */
    public static void region(NetWorkDataProcessingCallBack success, NetWorkError fail) {

        Internet.get("/Guide/region", null, success, fail);
    }

    /*********************课程板块***************************/
    public static void getCourseSort(String pid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // The only parameter is pid, and no credentials are added, so course categories are
        // requested without any stored login.
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid);

        Internet.post("/Course/getCourseSort", map, success, fail);
    }

    /**
     * Sends keywords with no credentials to /Course/courseSearch. Compare search below, which
     * posts to a /Writting path and does send uid and token.
     */
    public static void courseSearch(String keywords, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("keywords", keywords);

        Internet.post("/Course/courseSearch", map, success, fail);
    }

    /**
     * Although it sits in the course section, this method posts to /Writting/search. It sends
     * title, pageSize, cPage and credentials: five entries in all.
     */
    public static void search(String title, String pageSize, String cPage, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("pageSize", pageSize);
        map.put("cPage", cPage);
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));

        Internet.post("/Writting/search", map, success, fail);
    }

    /**
     * cPage is put before pageSize here, the reverse of the other paging methods. With a HashMap
     * this makes no difference, and no credentials are sent.
     */
    public static void courseIndex(String pageSize, String cPage, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("cPage", cPage);
        map.put("pageSize", pageSize);

        Internet.post("/Course/courseIndex", map, success, fail);
    }

    /**
     * Sends two sort fields, oneSort and sort, plus paging. All four are put unconditionally, so a
     * caller with no second sort still sends the sort key with whatever value it passes.
     */
    public static void courseList(String oneSort, String sort, String pageSize, String cPage, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("oneSort", oneSort);
        map.put("sort", sort);
        map.put("pageSize", pageSize);
        map.put("cPage", cPage);

        Internet.post("/Course/courseList", map, success, fail);
    }

    /**
     * From here on, the course-detail methods send id with token and uid. Token is put before uid,
     * which has no effect on the map.
     */
    public static void courseShowOne(String id, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Course/courseShowOne", map, success, fail);
    }

    /**
     * Same id key and credentials as courseShowOne. Only the path differs.
     */
    public static void videoList(String id, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Course/videoList", map, success, fail);
    }

    /**
     * Same body as courseShowOne, sent to /Course/courseNoteList.
     */
    public static void courseNoteList(String id, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Course/courseNoteList", map, success, fail);
    }

    /**
     * Same body as courseShowOne, sent to /Course/getVideoOne.
     */
    public static void getVideoOne(String id, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Course/getVideoOne", map, success, fail);
    }

    /**
     * This one-argument collect posts to /Course/collect. The two-argument overload further down
     * posts to /Writting/collect, so the number of arguments alone decides which endpoint a call
     * reaches.
     */
    public static void collect(String id, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Course/collect", map, success, fail);
    }

    /**
     * The one-argument share posts id to /Course/share. The overload below posts sort and tid to
     * /Writting/share.
     */
    public static void share(String id, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Course/share", map, success, fail);
    }

    /**
     * Both share overloads take only String arguments, so share(a) and share(a, b) differ by count
     * alone. Two strings send sort and tid to the writing path; the first argument is sort, not
     * tid.
     */
    public static void share(String sort, String tid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("tid", tid);
        map.put("sort", sort);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Writting/share", map, success, fail);
    }

    /**
     * Arguments are declared as name, phone, id. All three are String, so a swapped call site
     * still compiles and sends each value under the wrong key; callers must keep this declared
     * order.
     */
    public static void appoint(String name, String phone,String id,  NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("phone", phone);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Course/appoint", map, success, fail);
    }

    /**
     * Sends the id with credentials to /Course/appointInfo.
     */
    public static void appointInfo(String id, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Course/appointInfo", map, success, fail);
    }

    /**
     * Always sends both id and vid. A caller with no vid still produces a vid key, holding
     * whatever value is passed, even null.
     */
    public static void isBuy(String id,String vid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
		map.put("vid", vid);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Course/isBuy", map, success, fail);
    }

    /************************消息板块 **************************/
    public static void getMessage(NetWorkDataProcessingCallBack success, NetWorkError fail) {

        // A parameterless GET with no credentials, so this class attaches no user identity to the
        // message request.
        Internet.get("/Message/index", null, success, fail);
    }


    /***********************写作板块  *************************/
    public static void paper(String sort, String type, String pageSize, String cPage, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Sends four caller values plus credentials. With sort, type, pageSize "20" and cPage "1",
        // the map holds six entries.
        Map<String, String> map = new HashMap<>();
        map.put("sort", sort);
        map.put("type", type);
        map.put("pageSize", pageSize);
        map.put("cPage", cPage);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Writting/paper", map, success, fail);
    }

    /**
     * Listed under writing but posts to /Member/writeRecord. It sends sort, pageSize, cPage, token
     * and uid: five entries.
     */
    public static void writeRecord(String sort, String pageSize, String cPage, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("sort", sort);
        map.put("pageSize", pageSize);
        map.put("cPage", cPage);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Member/writeRecord", map, success, fail);
    }

    /**
     * library, englishPaper and writtingLibrary share one body (pid plus credentials) and differ
     * only in the /Writting path they post to.
     */
    public static void library(String pid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Writting/library", map, success, fail);
    }

    /**
     * Same pid-plus-credentials body as library, sent to /Writting/englishPaper.
     */
    public static void englishPaper(String pid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Writting/englishPaper", map, success, fail);
    }

    /**
     * Same pid-plus-credentials body as library, sent to /Writting/writtingLibrary.
     */
    public static void writtingLibrary(String pid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Writting/writtingLibrary", map, success, fail);
    }

    /**
     * The two-argument collect overload sends sort and tid to /Writting/collect. Like share, the
     * first argument is sort.
     */
    public static void collect(String sort, String tid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("sort", sort);
        map.put("tid", tid);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Writting/collect", map, success, fail);
    }

    /**
     * Credentials only, posted to /Member/wrong.
     */
    public static void wrong(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Member/wrong", map, success, fail);
    }

    /**
     * Sends sort plus paging and credentials. engWrongList below drops sort and keeps the rest.
     */
    public static void wrongList(String sort, String pageSize, String cPage, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("sort", sort);
        map.put("pageSize", pageSize);
        map.put("cPage", cPage);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Member/wrongList", map, success, fail);
    }

    /**
     * Same key set as wrongList, posted to /Member/collectList.
     */
    public static void collectList(String sort, String pageSize, String cPage, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("sort", sort);
        map.put("pageSize", pageSize);
        map.put("cPage", cPage);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Member/collectList", map, success, fail);
    }

    /**
     * Unlike collectList, this takes no sort, so only paging and credentials are sent: four
     * entries.
     */
    public static void engCollectList(String pageSize, String cPage, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();

        map.put("pageSize", pageSize);
        map.put("cPage", cPage);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Member/engCollectList", map, success, fail);
    }

    /**
     * Credentials only, posted to /Member/calculate.
     */
    public static void calculate(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Member/calculate", map, success, fail);
    }

    /**
     * Paging and credentials without a sort key, the same shape as engCollectList.
     */
    public static void engWrongList(String pageSize, String cPage, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("cPage", cPage);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Member/engWrongList", map, success, fail);
    }

    /**
     * Credentials only, posted to /Member/writeCollect.
     */
    public static void writeCollect(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Member/writeCollect", map, success, fail);
    }

    /**
     * All answers travel in the single answers string, so any structure they need is built by the
     * caller before this call. whenTime is also a string. None of the four values is checked here.
     */
    public static void sheet(String answers, String sid, String sort, String whenTime, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("answers", answers);
        map.put("sid", sid);
        map.put("sort", sort);
        map.put("whenTime", whenTime);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Writting/sheet", map, success, fail);
    }

    /**
     * Sends sheetid together with judge. engAnalyze below sends sheetid alone.
     */
    public static void analyze(String sheetid, String judge, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("sheetid", sheetid);
        map.put("judge", judge);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Writting/analyze", map, success, fail);
    }

    /**
     * Sends only sheetid with credentials, to /Writting/engAnalyze.
     */
    public static void engAnalyze(String sheetid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("sheetid", sheetid);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Writting/engAnalyze", map, success, fail);
    }

    /**
     * Same sheetid-only body as engAnalyze, posted to /Writting/engWrong.
     */
    public static void engWrong(String sheetid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("sheetid", sheetid);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Writting/engWrong", map, success, fail);
    }

    /**
     * Both sheetid and tid are required keys. collectDetail below drops sheetid and sends tid
     * alone.
     */
    public static void wrongDetail(String sheetid, String tid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("sheetid", sheetid);
        map.put("tid", tid);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Member/wrongDetail", map, success, fail);
    }

    /**
     * Sends only tid with credentials, to /Member/collectDetail.
     */
    public static void collectDetail(String tid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("tid", tid);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Member/collectDetail", map, success, fail);
    }

    /**
     * Same parameters as wrongDetail, posted to /Member/engWrongDetail.
     */
    public static void engWrongDetail(String sheetid, String tid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("sheetid", sheetid);
        map.put("tid", tid);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Member/engWrongDetail", map, success, fail);
    }

    /**
     * Same tid-only body as collectDetail, posted to /Member/engCollectDetail.
     */
    public static void engCollectDetail(String tid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("tid", tid);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));

        Internet.post("/Member/engCollectDetail", map, success, fail);
    }

    /********************关于我们***********************/
    public static void yhxy(NetWorkDataProcessingCallBack success, NetWorkError fail) {

        // yhxy, about and call are the three static-page requests. Each is a parameterless GET
        // with no credentials.
        Internet.get("/OnePage/yhxy", null, success, fail);
    }

    /**
     * Parameterless GET to /OnePage/about.
     */
    public static void about(NetWorkDataProcessingCallBack success, NetWorkError fail) {

        Internet.get("/OnePage/about", null, success, fail);
    }

    /**
     * Parameterless GET to /OnePage/call.
     */
    public static void call(NetWorkDataProcessingCallBack success, NetWorkError fail) {

        Internet.get("/OnePage/call", null, success, fail);
    }

    /*************************支付***********************/
    public static void buy(String payMethod,String cid,String vid,String isUse, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Posts to /Buy/buyxjy. The isUse argument is sent under the key "is_use", and payMethod
        // is passed through without being checked against any set of values.
        Map<String, String> map = new HashMap<>();
        map.put("payMethod", payMethod);
        map.put("cid", cid);
        map.put("vid", vid);
		map.put("is_use", isUse);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        Internet.post("/Buy/buyxjy", map, success, fail);
    }
	
	/**
	 * money is a string sent exactly as the caller formats it, so 30 goes out as "30" and 30.00 as
	 * "30.00". This class does no rounding or formatting.
	 */
	public static void buyVip(String payMethod, String viptype, String money, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("payMethod", payMethod);
        map.put("viptype", viptype);
        map.put("money", money);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        Internet.post("/Buy/buyy", map, success, fail);
    }

	
	/**
	 * Credentials only, posted to /Member/haveBuy.
	 */
	public static void haveBuy(NetWorkDataProcessingCallBack success, NetWorkError fail) {
		Map<String, String> map = new HashMap<>();
		map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
		map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
		Internet.post("/Member/haveBuy", map, success, fail);
	}
	
	/**
	 * Takes vid then id, the reverse of isBuy's id then vid. Both are String, so swapping them at
	 * a call site compiles but sends each value under the other key.
	 */
	public static void courseInfo(String vid, String id, NetWorkDataProcessingCallBack success, NetWorkError fail) {
		Map<String, String> map = new HashMap<>();
		map.put("vid", vid);
		map.put("id", id);
		map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
		map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
		Internet.post("/Course/courseInfo", map, success, fail);
	}
	
	
	//意见反馈
	public static void feedback(String content, NetWorkDataProcessingCallBack success, NetWorkError fail) {
		// The feedback text is sent unchanged, with credentials, to /Member/feedback.
		Map<String, String> map = new HashMap<>();
		map.put("content", content);
		map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
		map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
		Internet.post("/Member/feedback", map, success, fail);
	}
	
	/**
	 * Sends the id with credentials to /Course/downloadNote. It returns only through the
	 * callbacks, like every method here.
	 */
	public static void downloadNote(String id, NetWorkDataProcessingCallBack success, NetWorkError fail) {
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
		map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
		Internet.post("/Course/downloadNote", map, success, fail);
	}
	
	
	/**
	 * Sends tid with credentials to /Writting/errors.
	 */
	public static void errors(String tid, NetWorkDataProcessingCallBack success, NetWorkError fail) {
		Map<String, String> map = new HashMap<>();
		map.put("tid", tid);
		map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
		map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
		Internet.post("/Writting/errors", map, success, fail);
	}
	
	//版本更新
	public static void version(NetWorkDataProcessingCallBack success, NetWorkError fail) {
		// A POST with a null map and no credentials, so this class reads no stored login for it.
		// The static pages above use GET instead.
		Internet.post("/AppVersion/version", null, success, fail);
	}
	
	//获取写作分类
	public static void getLibraySort(NetWorkDataProcessingCallBack success, NetWorkError fail) {
		// A POST with no map and no credentials, to /Writting/getLibrarySort.
		Internet.post("/Writting/getLibrarySort", null, success, fail);
	}

	//获取VIP中心数据
    public static void vipCenter(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        // Posts to /Buy/returnVip rather than a /Member path, with credentials only.
        Map<String, String> map = new HashMap<>();
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        Internet.post("/Buy/returnVip", map, success, fail);
    }
	
	/**
	 * The only request in this class that sends uid without token. It posts to /Member/returncode.
	 */
	public static void MyRecommend(NetWorkDataProcessingCallBack success,NetWorkError fail){
		Map<String, String> map = new HashMap<>();
		map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
		Internet.post("/Member/returncode", map, success, fail);
	}
	
	
	//公开课
    public static void classLiveList(String courseId, NetWorkDataProcessingCallBack success, NetWorkError fail) {

        // Both classLiveList overloads post to /Member/livemake. This one sends course_id, the
        // other sends status, type and page, so the two requests differ only in which keys they
        // carry.
        Map<String, String> map = new HashMap<>();
        map.put("course_id", courseId);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        Internet.post("/Member/livemake", map, success, fail);
    }

    /**
     * Paging here uses a single page key, not the pageSize and cPage pair used elsewhere. The map
     * holds five entries: status, type, page, token and uid.
     */
    public static void classLiveList(String status, String type, String page, NetWorkDataProcessingCallBack success, NetWorkError fail) {

        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("type", type);
        map.put("page", page);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        Internet.post("/Member/livemake", map, success, fail);
    }

    /**
     * liveId goes out as "live_id" here, while freeLive sends its liveId as "liveid". Each key is
     * a literal tied to its own path and must be kept as written.
     */
    public static void livepay(String liveId, String tid, String money, String payMethod, NetWorkDataProcessingCallBack success, NetWorkError fail) {

        Map<String, String> map = new HashMap<>();
        map.put("live_id", liveId);
        map.put("tid", tid);
        map.put("money", money);
        map.put("payMethod", payMethod);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        Internet.post("/Buy/livepay", map, success, fail);
    }

    /**
     * A parameterless POST with no credentials, to /Member/livetype.
     */
    public static void LiveType(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Internet.post("/Member/livetype", null, success, fail);
    }

    //进入直播间
    public static void freeLive(String liveId, NetWorkDataProcessingCallBack success, NetWorkError fail) {

        // Sends liveId under the key "liveid", with credentials, to /Member/freelive.
        Map<String, String> map = new HashMap<>();
        map.put("liveid", liveId);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        Internet.post("/Member/freelive", map, success, fail);
    }

    /**
     * Pages by a single page key and posts to /Member/returnliveRecord.
     */
    public static void getLiveList(String page, NetWorkDataProcessingCallBack success, NetWorkError fail) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        Internet.post("/Member/returnliveRecord", map, success, fail);
    }

    /**
     * Sends one id with credentials to /Member/delLives.
     */
    public static void deleteLiveList(String id,NetWorkDataProcessingCallBack success, NetWorkError fail){
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        Internet.post("/Member/delLives", map, success, fail);
    }
    /**
     * Takes an id and credentials and posts to /Member/returnlivestatus, whereas LiveType sends
     * nothing to /Member/livetype. The similar names reach different paths.
     */
    public static void getLiveType(String id,NetWorkDataProcessingCallBack success, NetWorkError fail){
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "access_token"));
        map.put("uid", CommonFunction.getLoginInfo(AppManager.getInstance().getTopActivity(), "current_user_uid"));
        Internet.post("/Member/returnlivestatus", map, success, fail);
    }
}
