/*
 * Wraps each server call of the app in one OkGo request: the public methods build a GET, POST or
 * PATCH against a root URL, add query or form parameters and pass the response straight to the
 * caller's callback without reading it. The roots are static and are set once, from the version
 * name kept in shared preferences, when getInstance first builds the singleton. release() drops
 * the instance so that the next getInstance reads the setting again. Most requests are tagged with
 * the helper instance, so OkGo can cancel them together by that tag; one upload path builds its
 * multipart body by hand.
 */
package mdc.gxsn.com.sortfielddatacollection.app.net.http;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PatchRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.UploadDcdwJsonBean;
import mdc.gxsn.com.sortfielddatacollection.app.location.MyLocationManager;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OkGoHelper {
	private static String SERVER_NODE_ROOT = "http://203.0.113.10:80/api/v1/tycd/";

	public static final String GET_COMPANY_TYPE_DETAIL = "1";
	public static final String GET_COURT_TYPE_DETAIL = "2";

	/**
	 * op values forwarded unchanged as the op parameter of dcdwEdit/getDcData.
	 */
	public static final String GET_DC_DATA_OP_ALL = "all";
	public static final String GET_DC_DATA_OP_USING = "using";

	/**
	 * op values forwarded unchanged as the op query parameter of getGeoJson.
	 */
	public static final String GET_GEOJSON_TYPE_GET = "get";
	public static final String GET_GEOJSON_TYPE_NEXT = "next";
	public static final String GET_GEOJSON_TYPE_DOUBLE_NEXT = "NNext";

	// 取消呈现、恢复、删除
	public static final String CHANGE_DCDW_CD_TRASH_OP_DELETE = "delete";
	public static final String CHANGE_DCDW_CD_TRASH_OP_RESTORE= "restore";
	/**
	 * close makes both trash calls also send an end time and reason; restore and delete send only
	 * ids and op.
	 */
	public static final String CHANGE_DCDW_CD_TRASH_OP_CLOSE= "close";

	/**
	 * Shared Gson, used only to serialize the upload bean in createOrUpdateDcdwInfo.
	 */
	private Gson mGson = new Gson();
	/**
	 * Singleton, created lazily in HttpInnerClass and cleared by release().
	 */
	private static OkGoHelper mOkGoHelper;

	/**
	 * Initial roots; they stay in use if the stored version name matches none of the three cases
	 * in getInstance.
	 */
	private static String SERVER_UPLOAD_FILE_ROOT = "http://203.0.113.10:80/file/uploadFile";

	/**
	 * Holds the lazy creation: the static roots are rewritten before the instance exists, so every
	 * request made through that instance uses the roots of the version read at that moment.
	 */
	private static class HttpInnerClass {
		private static OkGoHelper getInstance() {
			if (mOkGoHelper == null) {
				// An unset preference reads as 培训版, so a fresh install uses the 培训版 roots.
				String version = SpUtil.getString(FieldCollectionApplication.getInstance(),
						"SP_FLAG_APP_CURRENT_VERSION_NAME", "培训版");
				// There is no default case, so an unknown name leaves both roots as they were;
				// after a release() that is whatever the previous version set.
				switch (version) {
					case "培训版":
						SERVER_NODE_ROOT = "http://train-node.example/api/v1/tycd/";
						SERVER_UPLOAD_FILE_ROOT = "http://train.example/file/uploadFile";
						break;
					case "测试版":
						SERVER_NODE_ROOT = "http://test-node.example/api/v1/tycd/";
						SERVER_UPLOAD_FILE_ROOT = "http://test.example/file/uploadFile";
						break;
					case "正式版":
						SERVER_NODE_ROOT = "http://203.0.113.10:80/api/v1/tycd/";
						SERVER_UPLOAD_FILE_ROOT = "http://203.0.113.10:80/file/uploadFile";
						break;
				}
				mOkGoHelper = new OkGoHelper();
			}
			return mOkGoHelper;
		}
	}

	/**
	 * Adds the header to OkGo's global common headers, so it applies to every later OkGo request
	 * in the app, not only to this helper's.
	 */
	public void setCommonHeader(String key, String value) {
		HttpHeaders headers = new HttpHeaders(key, value);
		OkGo.getInstance().addCommonHeaders(headers);
	}

	/**
	 * Only drops the reference: requests already sent continue, and the roots change only when
	 * getInstance builds a new instance.
	 */
	public static void release() {
		mOkGoHelper = null;
	}

	public static OkGoHelper getInstance() {
		return HttpInnerClass.getInstance();
	}

	/**
	 * Reads the version on every call instead of relying on the root fixed in getInstance, so for
	 * 正式版 the map host differs from SERVER_NODE_ROOT.
	 */
	public void getGeoJson(String code, String op, final StringCallback stringCallback) {
		String url = SERVER_NODE_ROOT;
		String version = SpUtil.getString(FieldCollectionApplication.getInstance(),
				"SP_FLAG_APP_CURRENT_VERSION_NAME", "培训版");
		// 正式版的地图数据从培训版服务器获取
		if (version.equals("正式版"))
			url = "http://train-node.example/api/v1/tycd/";
		OkGo.<String>get(url + "map/geojson")
				.params("code", code)
				.params("op", op)
				.tag(this)
				.execute(stringCallback);
	}

	/**
	 * endTime and reason are sent only for close and ignored otherwise. An op outside the three
	 * constants matches no case, so nothing is sent and the callback is never called.
	 */
	public void cdTrash(String id, String op, String endTime, String reason, final StringCallback stringCallback) {
		switch (op) {
			case CHANGE_DCDW_CD_TRASH_OP_CLOSE:
				//关闭地物
				OkGo.<String>patch(SERVER_NODE_ROOT + "trash/cdTrash")
						.params("cdIds", id)
						.params("op", op)
						.params("zxTime", endTime)
						.params("zxReason", reason)
						.tag(this)
						.execute(stringCallback);
				break;
			case CHANGE_DCDW_CD_TRASH_OP_RESTORE:
			case CHANGE_DCDW_CD_TRASH_OP_DELETE:
				OkGo.<String>patch(SERVER_NODE_ROOT + "trash/cdTrash")
						.params("cdIds", id)
						.params("op", op)
						.tag(this)
						.execute(stringCallback);
				break;
		}
	}

	/**
	 * Same op handling as cdTrash, but ids go as dwIds to trash/dwTrash and every branch also
	 * sends withCd=true.
	 */
	public void dcdwTrash(String id, String op, String endTime, String reason, final StringCallback stringCallback) {
		switch (op) {
			case CHANGE_DCDW_CD_TRASH_OP_CLOSE:
				//关闭调查单位
				OkGo.<String>patch(SERVER_NODE_ROOT + "trash/dwTrash")
						.params("dwIds", id)
						.params("op", op)
						.params("withCd", true)
						.params("zxTime", endTime)
						.params("zxReason", reason)
						.tag(this)
						.execute(stringCallback);
				break;
			case CHANGE_DCDW_CD_TRASH_OP_RESTORE:
			case CHANGE_DCDW_CD_TRASH_OP_DELETE:
				OkGo.<String>patch(SERVER_NODE_ROOT + "trash/dwTrash")
						.params("dwIds", id)
						.params("op", op)
						.params("withCd", true)
						.tag(this)
						.execute(stringCallback);
				break;
		}
	}

	public void searchSjpDataByKeyWord(String keyword, String areaCode, final StringCallback stringCallback) {
		OkGo.<String>get(SERVER_NODE_ROOT + "dcdwEdit/searchDc")
				.params("key", keyword)
				.params("code", areaCode)
				.tag(this)
				.execute(stringCallback);
	}

	/**
	 * code goes as areaCode and key as keys, with the fixed tag "2" used by several other calls
	 * here.
	 */
	public void getDcdwList(String code, String key, final StringCallback stringCallback) {
		OkGo.<String>get(SERVER_NODE_ROOT + "dcdwEdit/getDcdwList")
				.params("areaCode", code)
				.params("keys", key)
				.params("tag", "2")
				.tag(this)
				.execute(stringCallback);
	}

	public void dcyStatisitc(String dcyId, final StringCallback stringCallback) {
		OkGo.<String>get(SERVER_NODE_ROOT + "progress/dcyStatisitc")
				.params("dcy_id", dcyId)
				.tag(this)
				.execute(stringCallback);
	}

	public void recordLocation(String longitude, String latitude, final StringCallback stringCallback) {
		UserBean bean = FieldCollectionApplication.getCurrentUser();
		// With no current user nothing is sent and the callback is never called.
		if (bean == null)
			return;
		String cjrlx = bean.getCjrlx();
		// type is "2" only when cjrlx is exactly "2"; null or any other value sends "1".
		String type = "1";
		if (cjrlx != null)
			if (cjrlx.equals("2"))
				type = "2";
		OkGo.<String>post(SERVER_NODE_ROOT + "check/recordLocation")
				.params("dcy_id", bean.getId())
				.params("departmentID", bean.getDepartmentid())
				.params("user_name", bean.getRealname())
				.params("mobile", bean.getMobile())
				.params("longitude", longitude)
				.params("latitude", latitude)
				.params("type", type)
				.tag(this)
				.execute(stringCallback);
	}

	public void getCdListDynamic(String cdId, final StringCallback stringCallback) {
		OkGo.<String>get(SERVER_NODE_ROOT + "tycdEdit/getCdListDynamic")
				.params("keys", cdId)
				.params("tag", "2")
				.tag(this)
				.execute(stringCallback);
	}

	public void getAddressInfo(String code, String lat, String lon, final StringCallback stringCallback) {
		String version = SpUtil.getString(FieldCollectionApplication.getInstance(),
				"SP_FLAG_APP_CURRENT_VERSION_NAME", "培训版");
		// Coordinates are added only when the version is not 测试版, both strings are non-null and
		// checkGpsCoordinates accepts them; otherwise only code is sent. The null checks run first
		// so Double.valueOf never sees null, but a non-numeric string throws NumberFormatException
		// out of this method.
		if (!version.equals("测试版") && lat != null && lon != null && MyLocationManager.checkGpsCoordinates(Double.valueOf(lat), Double.valueOf(lon)))
			OkGo.<String>get(SERVER_NODE_ROOT + "search/getCode")
					.params("code", code)
					.params("longitude", lon)
					.params("latitude", lat)
					.tag(this)
					.execute(stringCallback);
		else
			OkGo.<String>get(SERVER_NODE_ROOT + "search/getCode")
					.params("code", code)
					.tag(this)
					.execute(stringCallback);
	}

	/**
	 * type chooses the request: "1" omits cdtype, "2" sends it, and any other value sends nothing.
	 */
	public void getCheckDetail(String data_id, String type, String cdtype, String code, final StringCallback stringCallback) {
		switch (type) {
			case GET_COMPANY_TYPE_DETAIL:
				OkGo.<String>get(SERVER_NODE_ROOT + "check/getCheckDetail")
						.tag(this)
						.params("data_id", data_id)
						.params("type", type)
						.params("code", code)
						.params("tag", "1")
						.execute(stringCallback);
				break;
			case GET_COURT_TYPE_DETAIL:
				OkGo.<String>get(SERVER_NODE_ROOT + "check/getCheckDetail")
						.tag(this)
						.params("data_id", data_id)
						.params("type", type)
						.params("cdtype", cdtype)
						.params("code", code)
						.params("tag", "1")
						.execute(stringCallback);
				break;
		}
	}

	/**
	 * Downloads from the full URL given, not from a server root; the FileCallback decides where
	 * the file is written.
	 */
	public void downloadNewApp(String url, final FileCallback fileCallback) {
		OkGo.<File>get(url)
				.tag(this)
				.execute(fileCallback);
	}

	/**
	 * Every file goes under the one field name file, together with isPic=1 and the current user's
	 * id as wjtjr.
	 */
	public void uploadFilesWithJava(List<File> files, final StringCallback stringCallback) {
		OkGo.<String>post(SERVER_UPLOAD_FILE_ROOT)
				.params("isPic", 1)
				.params("wjtjr", FieldCollectionApplication.getCurrentUser().getId())
				.addFileParams("file", files)
				.tag(this)
				.execute(stringCallback);
	}

	public void uploadFilesWithNodeForJiangSu(String path, String uploadPath,
											  List<File> files, final StringCallback stringCallback) {
		// Example: path "/a" and uploadPath "b" give the upload root followed by "/a/b"; path is
		// appended as is, so it has to bring its own leading separator.
		String url = SERVER_UPLOAD_FILE_ROOT +
				path + "/" + uploadPath;
		HttpParams params = new HttpParams();
		// The files go in under an empty field name, so each multipart part is named "".
		params.putFileParams("", files);

		// With isSpliceUrl false the files decide the body type: once any file is present the body
		// is multipart.
		RequestBody requestBody = generateMultipartRequestBody(params, false);
		PostRequest<String> postRequest = OkGo.post(url);
		// The body is set directly and no tag is attached, so cancelling this helper's tag does
		// not reach this upload.
		postRequest.upRequestBody(requestBody).execute(stringCallback);
	}

	/**
	 * Builds a URL-encoded form when there are no files and isSpliceUrl is false, otherwise
	 * multipart form-data holding every text value first and then every file.
	 */
	private RequestBody generateMultipartRequestBody(HttpParams params, boolean isSpliceUrl) {
		if (params.fileParamsMap.isEmpty() && !isSpliceUrl) {
			FormBody.Builder bodyBuilder = new FormBody.Builder();
			// Each value of a repeated key becomes its own key=value pair.
			for (String key : params.urlParamsMap.keySet()) {
				List<String> values = params.urlParamsMap.get(key);
				for (String value : values) {
					bodyBuilder.add(key, value);
				}
			}
			return bodyBuilder.build();
		} else {
			MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			//拼接键值对
			if (!params.urlParamsMap.isEmpty()) {
				for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
					List<String> values = entry.getValue();
					for (String value : values) {
						multipartBodyBuilder.addFormDataPart(entry.getKey(), value);
					}
				}
			}
			//拼接文件，文件名编码后保留扩展名
			if (!params.fileParamsMap.isEmpty()) {
				for (Map.Entry<String, List<HttpParams.FileWrapper>> entry : params.fileParamsMap.entrySet()) {
					List<HttpParams.FileWrapper> fileValues = entry.getValue();
					for (HttpParams.FileWrapper fileWrapper : fileValues) {
						// The part's content type comes from the wrapper; OkHttp reads the file
						// when the request is written, not here.
						RequestBody fileBody = RequestBody.create(fileWrapper.contentType, fileWrapper.file);
						String name = null;
						try {
							// lastIndexOf keeps only the final extension: "site plan.v2.jpg"
							// becomes "site+plan.v2" plus ".jpg", since URLEncoder turns a space
							// into + and leaves dots alone. A name with no dot is encoded whole,
							// and ".jpg" keeps an empty base.
							int dotIndex = fileWrapper.fileName.lastIndexOf(".");
							if (dotIndex < 0)
								name = URLEncoder.encode(fileWrapper.fileName, "utf-8");
							else
								name = URLEncoder.encode(fileWrapper.fileName.substring(0, dotIndex), "utf-8") +
										fileWrapper.fileName.substring(dotIndex);
							multipartBodyBuilder.addFormDataPart(entry.getKey(), name, fileBody);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}
			return multipartBodyBuilder.build();
		}
	}

	public void getDcdwDcData(String departmentId, String op, final StringCallback stringCallback) {
		OkGo.<String>get(SERVER_NODE_ROOT + "dcdwEdit/getDcData")
				.params("departmentID", departmentId)
				.params("op", op)
				.tag(this)
				.execute(stringCallback);
	}

	/**
	 * taskIds is passed through as one string under taskIDs; any joining of several ids is up to
	 * the caller.
	 */
	public void reportTask(String taskIds, String id, final StringCallback stringCallback) {
		OkGo.<String>post(SERVER_NODE_ROOT + "task/reportTask")
				.params("taskIDs", taskIds)
				.params("updatedUser", id)
				.tag(this)
				.execute(stringCallback);
	}

	public void resetDcData(String stateCode, final StringCallback stringCallback) {
		OkGo.<String>post(SERVER_NODE_ROOT + "dcdwEdit/resetDcData")
				.params("data_ids", stateCode)
				.tag(this)
				.execute(stringCallback);
	}

	/**
	 * UploadDcdwJsonBean gets the bean with a null second argument, and the whole wrapper is
	 * serialized and sent as one form field named json.
	 */
	public void createOrUpdateDcdwInfo(DCDWBean dcdwBean, final StringCallback stringCallback) {
		UploadDcdwJsonBean jsonBean = new UploadDcdwJsonBean(dcdwBean, null);

		String dcdwBeanJson = mGson.toJson(jsonBean);
		OkGo.<String>post(SERVER_NODE_ROOT + "dcdwEdit/createOrUpdateDcdwInfo")
				.params("json", dcdwBeanJson)
				.params("tag", "2")
				.tag(this)
				.execute(stringCallback);
	}

	/**
	 * Takes JSON already serialized by the caller and posts it unchanged under json.
	 */
	public void createOrUpdateCdDynamic(String jsonBean, final StringCallback stringCallback) {
		OkGo.<String>post(SERVER_NODE_ROOT + "tycdEdit/createOrUpdateCdDynamic")
				.params("json", jsonBean)
				.params("tag", "2")
				.tag(this)
				.execute(stringCallback);
	}

	public void getDcdwOrCdDetail(String data_id, String type, final StringCallback stringCallback) {
		OkGo.<String>get(SERVER_NODE_ROOT + "search/getDcdwOrCdDetail")
				.params("data_id", data_id)
				.params("tag", "2")
				.params("type", type)
				.tag(this)
				.execute(stringCallback);
	}

	public void getCddmList(final StringCallback stringCallback) {
		OkGo.<String>get(SERVER_NODE_ROOT + "cddm/getCddmList")
				.tag(this)
				.execute(stringCallback);
	}

	public void getXzqhByCoordinate(double lat, double lng, final StringCallback stringCallback) {
		OkGo.<String>get(SERVER_NODE_ROOT + "search/getXzqhByCoordinate")
				.params("latitude", lat)
				.params("longitude", lng)
				.params("tag", 2)
				.tag(this)
				.execute(stringCallback);
	}
}
