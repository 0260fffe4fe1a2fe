/*
 * Flattens a three-level category tree from a server reply into one model that holds three
 * separate lists, one per level. The static parser first checks the reply's "code" and throws
 * MyException carrying the server's "msg" unless it is 200. Otherwise it walks the "data" array,
 * then each entry's "two" array, then each of those entries' "three" array, copying id, parent_id,
 * name and sort into the matching list. The lists are flat, so links between levels survive only
 * through each entry's parent_id.
 */
package com.miletec.juhuishops.model;

import android.util.Log;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassficationCountModel implements Serializable {
    private static final long serialVersionUID = -3336420941631717874L;
    /**
     * Top-level entries, in the order they appear in "data".
     */
    public List<ClassficationOneModel> classOneModel;
    /**
     * Second-level entries from every top-level entry, appended in walk order, so the children of
     * the first parent come before those of the second.
     */
    public List<ClassficationTwoModel> classTwoModels;
    public List<ClassficationThreedModel> classThreedModels;

    /**
     * Returns one aggregate model, not a list.
     */
    public static ClassficationCountModel getClassficationCount(JSONObject json) throws MyException{
        int code = AppUtil.getJsonIntegerValue(json,"code",-1);
        if(code != 200){
            ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json,"msg"));
            throw new MyException(error.getErrorBody(), error.getErrorCode());
        }
        ArrayList<ClassficationCountModel> list = new ArrayList<>();
        ClassficationCountModel item = new ClassficationCountModel();
        JSONObject objone = null;
        JSONObject objtwo = null;
        JSONObject objthreed = null;
        JSONArray jsontwoarr = null;
        JSONArray jsonthreedarr = null;
        JSONArray jsonarr = AppUtil.getJsonArray(json,"data");
        // All three lists are created before the loop, so an empty "data" array still yields a
        // model with three empty, non-null lists.
        item.classTwoModels = new ArrayList<>();
        item.classOneModel = new ArrayList<>();
        item.classThreedModels = new ArrayList<>();
        for(int i = 0; i < jsonarr.length(); i++){
            objone = AppUtil.getJsonObject(jsonarr, i);
            ClassficationOneModel onemodel = new ClassficationOneModel();
            onemodel.id = AppUtil.getJsonStringValue(objone,"id");
            onemodel.parent_id = AppUtil.getJsonStringValue(objone,"parent_id");
            onemodel.name = AppUtil.getJsonStringValue(objone,"name");
            onemodel.sort = AppUtil.getJsonStringValue(objone,"sort");
            item.classOneModel.add(onemodel);
            Log.i("onclikMsg","objone>>>" + objone);
            jsontwoarr = AppUtil.getJsonArray(objone,"two");
            Log.i("onclikMsg","jsontwoarr>>>" + jsontwoarr);
            for(int j = 0; j < jsontwoarr.length(); j++){
                objtwo = AppUtil.getJsonObject(jsontwoarr, j);
                ClassficationTwoModel two = new ClassficationTwoModel();
                two.id = AppUtil.getJsonStringValue(objtwo,"id");
                two.parent_id = AppUtil.getJsonStringValue(objtwo,"parent_id");
                two.name = AppUtil.getJsonStringValue(objtwo,"name");
                two.sort = AppUtil.getJsonStringValue(objtwo,"sort");
                item.classTwoModels.add(two);
                Log.i("onclikMsg","objtwo>>>" + objtwo);
                jsonthreedarr = AppUtil.getJsonArray(objtwo,"three");
                // For example, if "data" has two top-level entries, each with one "two" entry
                // holding three "three" entries, the list sizes come out as 2, 2 and 6.
                for(int k = 0; k < jsonthreedarr.length(); k++){
                    objthreed = AppUtil.getJsonObject(jsonthreedarr, k);
                    ClassficationThreedModel threed = new ClassficationThreedModel();
                    threed.id = AppUtil.getJsonStringValue(objthreed,"id");
                    threed.parent_id = AppUtil.getJsonStringValue(objthreed,"parent_id");
                    threed.name = AppUtil.getJsonStringValue(objthreed,"name");
                    threed.sort = AppUtil.getJsonStringValue(objthreed,"sort");
                    item.classThreedModels.add(threed);
                }
            }
        }
        return item;
    }
}
