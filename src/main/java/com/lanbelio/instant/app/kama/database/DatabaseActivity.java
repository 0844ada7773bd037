/*
 * Reads the app's menus, content pages, galleries, banners and matrix filter results from one
 * SQLite database reached through a static handle, and loads downloaded .sql files into it.
 * getDatabaseActivity must run first, because every query method reads the static _instanceAppDB
 * it sets; the upload methods call it themselves when the handle is still null. Each list builder
 * picks a SQL string by type code and by which filter ids are non-zero, binds the ids as
 * parameters, and maps each cursor row into a value object. It then sorts the result by position,
 * distance or date. Date-driven lists drop entries after reading by parsing calender_date as
 * yyyy-MM-dd in the default locale, and distances come from getDistance in kilometres.
 */
package com.lanbelio.instant.app.kama.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanbelio.instant.app.kama.util.Constants;
import com.lanbelio.instant.app.kama.util.ContentMenuObject;
import com.lanbelio.instant.app.kama.util.ImageObject;
import com.lanbelio.instant.app.kama.util.MatrixItems;
import com.lanbelio.instant.app.kama.util.MatrixObject;
import com.lanbelio.instant.app.kama.util.MenuItem;
import com.lanbelio.instant.app.kama.util.MenuObject;
import com.lanbelio.instant.app.kama.util.bannerObject;
import com.lanbelio.instant.app.kama.util.contentObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * All Database operations related to Application is done here
 * 
 */
public class DatabaseActivity {

	/**
	 * Created lazily by getDatabaseActivity and then reused. It carries no state of its own, since
	 * every method in the class is static.
	 */
	private static DatabaseActivity dbActivity;
	/**
	 * Shared database handle used by every query and upload method. Each call to
	 * getDatabaseActivity replaces it with whatever DataBaseHelper.openDataBase returns. Until
	 * that has happened once the handle is null, and the first rawQuery or query fails with a
	 * NullPointerException.
	 */
	public static SQLiteDatabase _instanceAppDB;
	/**
	 * Type codes for the filtered getContent overloads: 1 lists alphabetically, 2 by distance, 3
	 * by search words, 4 by upcoming date. getContentFromAll, getFullContent and
	 * getContent(Id1,Id2,lat,lon,type) read their type argument differently: there 1 selects the
	 * distance sort and 2 the date filter.
	 */
	private static int AtoZ = 1;
	private static int nearest = 2;
	private static int search = 3;
	private static int today = 4;
	
	/**
	 * Returns the single instance, but reopens the database on every call and stores the result in
	 * the static handle. Calling it again, for example after clearDataBase, therefore changes the
	 * handle that all other methods read.
	 */
	public static DatabaseActivity getDatabaseActivity(Context con) {

		// prepare the database only if its not prepared
		if (dbActivity == null) {
			dbActivity = new DatabaseActivity();
		}
		// get database instance always even if its already open
		_instanceAppDB = DataBaseHelper.getInstance(con).openDataBase();

		return dbActivity;
	}


	/**
	 * Builds one screen's button list from two sources: item rows and matrix rows whose page_order
	 * entry belongs to the parent id, tagged by table_name 1 and 2. Both cursors are read fully
	 * and merged into one list. The list is then re-sorted by position, because each query only
	 * orders its own rows. Any exception, including a failed column read, is printed and null is
	 * returned instead of a partial list.
	 */
	public static ArrayList<MenuItem> loadMenuList(String Id) {

		try {

			// GROUP BY button_name keeps a single row per button label, so two items with the same
			// name under one parent appear only once. The column order here fixes the getString
			// indexes read below.
			String searchItemQuery = "SELECT DISTINCT item.id,item.button_name,item.button_intro,item.button_image,item.hItemId,item.page_header,item.page_status," +
					"page_order.position,item.button_name_text_color,item.button_intro_text_color FROM item INNER JOIN page_order ON item.id = page_order.table_id WHERE (page_order.table_name = 1 AND item.hItemId = ?) GROUP BY item.button_name ORDER BY page_order.position ASC";
			
			Cursor cursorItem = _instanceAppDB.rawQuery(searchItemQuery,	new String[] { Id });

			cursorItem.moveToFirst();
			MenuItem item = null;
			ArrayList<MenuItem> menuList = new ArrayList<MenuItem>();

			while (!cursorItem.isAfterLast()) {

				if (cursorItem != null) {
					item = new MenuItem();					
					item.setMenuId(cursorItem.getString(0));
					item.setName(cursorItem.getString(1));
					item.setInfo(cursorItem.getString(2));
					item.setImage(cursorItem.getString(3));
					item.setHomeId(cursorItem.getString(4));
					item.setHeader(cursorItem.getString(5));
					item.setType(cursorItem.getString(6));
					item.setOrder(cursorItem.getInt(7));
					item.setNameTextColor(cursorItem.getString(8));
					item.setInfoTextColor(cursorItem.getString(9));
					menuList.add(item);
					cursorItem.moveToNext();
				}
			}
			
			// Matrix rows use a different column layout. Index 1 is the matrix name used as
			// header, 3 is the parent item id, and 4 to 6 are the button texts and image, so the
			// setters below read the columns out of order.
			String searchMatrixQuery = "SELECT DISTINCT matrix.id,matrix.name,matrix.type,matrix.itemId,matrix.button_name,matrix.button_intro,matrix.button_image,page_order.position,matrix.button_name_text_color,matrix.button_intro_text_color FROM matrix INNER JOIN page_order ON matrix.id = page_order.table_id WHERE (page_order.table_name = 2 AND matrix.itemId = ?) ORDER BY page_order.position ASC";

			Cursor cursorMat = _instanceAppDB.rawQuery(searchMatrixQuery,new String[] { Id });
			cursorMat.moveToFirst();

			while (!cursorMat.isAfterLast()) {

				if (cursorMat != null) {
					item = new MenuItem();
					item.setMenuId(cursorMat.getString(0));
					item.setName(cursorMat.getString(4));
					item.setInfo(cursorMat.getString(5));
					item.setImage(cursorMat.getString(6));
					item.setHomeId(cursorMat.getString(3));
					item.setHeader(cursorMat.getString(1));
					item.setOrder(cursorMat.getInt(7));
					item.setNameTextColor(cursorMat.getString(8));
					item.setInfoTextColor(cursorMat.getString(9));
					// Matrix entries get the type "Matrix" instead of a page_status value.
					item.setType("Matrix");
					menuList.add(item);
					cursorMat.moveToNext();
				}
			}
			
			cursorItem.close();
			cursorMat.close(); 
			
			// Merges the two sources by page_order.position, lowest first. Collections.sort is
			// stable, so on equal positions item rows stay ahead of matrix rows. For example,
			// items at positions 1 and 3 and a matrix at 2 end up as item, matrix, item.
			Collections.sort(menuList, new Comparator<MenuItem>(){
				public int compare(MenuItem i1, MenuItem i2){					
					return i1.getOrder() > i2.getOrder() ? 1 : i1.getOrder() < i2.getOrder() ? -1 : 0; 
				}
			});			
			
			return menuList;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Builds the menu page for an item id: header text and colour from the item row, a background
	 * image from the page's theme for the given screen size, the button list and the gallery. If
	 * the item id has no row, the loop never runs and null is returned. A non-numeric
	 * screen_resolution makes parseInt throw, which is caught and also gives null.
	 */
	public static MenuObject loadMenuObject(String Id,String screen_resolution) {

		try {

			Cursor cursor = _instanceAppDB.query(true, "item", new String[]{ "page_header","page_header_text_color"},"id = ?",new String[] { Id }, null,null, null, null);
			
			String BackgroundQuery = "SELECT DISTINCT theme_background.image FROM template INNER JOIN theme_background ON template.theme_id = theme_background.theme_id WHERE (template.page_id=? AND template.type='1' AND theme_background.screen_size = ?)";

			// The theme background is looked up with screen_size one above the given value, so a
			// resolution of "3" queries size "4". getContent uses an offset of two against the
			// same table.
			Cursor cursorBackgound = _instanceAppDB.rawQuery(BackgroundQuery,new String[] {Id,String.valueOf(Integer.parseInt(screen_resolution)+1)});
			
			cursor.moveToFirst();
			cursorBackgound.moveToFirst();

			MenuObject mo = null;

			// Each pass builds a fresh MenuObject, so if several rows matched only the last one
			// would be returned. The background cursor is advanced in step with the item cursor,
			// so item row n pairs with background row n.
			while (!cursor.isAfterLast()) {

				if (cursor != null) {
					mo = new MenuObject();
					mo.setHeaderName(cursor.getString(0));
					mo.setHeaderNameTextColor(cursor.getString(1));
					
					// When the theme has no background for this size, or the background cursor has
					// run out before the item cursor, the literal "default" is stored in place of
					// an image name.
					if(cursorBackgound != null && !cursorBackgound.isAfterLast()){
						mo.setBgImage(cursorBackgound.getString(0));
					}else{
						mo.setBgImage("default");
					}
					
					// These two calls run their own queries on the same handle. loadMenuList and
					// loadImages each return null on their own failure, and that null is stored in
					// the object as is.
					mo.setMenuItemList(loadMenuList(Id));						
					mo.setImageList(loadImages(Id));
					cursor.moveToNext();
					cursorBackgound.moveToNext();
				}
			}

			cursor.close();
			cursorBackgound.close();

			return mo;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * Returns the gallery entries of an item in ascending ordering value. The list is empty when
	 * there are none and null on any exception.
	 */
	public static ArrayList<ImageObject> loadImages(String Id) {
		ArrayList<ImageObject> imageList = new ArrayList<ImageObject>();
		try {
			Cursor cursor = _instanceAppDB.query(true, "gallery", new String[]{"id", "image", "img_name","online_stream","stream","img_name_text_color"}, "item_id = ?", new String[] { Id }, null, null, "ordering ASC",null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				if (cursor != null) {
					ImageObject image = new ImageObject();
					image.setId(cursor.getString(0));
					image.setFileName(cursor.getString(1));
					image.setFileHeading(cursor.getString(2));
					// An online_stream of "0" marks a plain image and stores the marker "no" as
					// its video link; any other value takes the stream column. A null
					// online_stream throws here, and the catch then turns the whole result into
					// null.
					if(cursor.getString(3).equals("0")){
						image.setVideoLink("no");
					}else{
						image.setVideoLink(cursor.getString(4));
					}
					image.setFileHeadingTextColor(cursor.getString(5));
					imageList.add(image);
					cursor.moveToNext();
				}
			}

			cursor.close();
			return imageList;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the header fields of one matrix by id. A new MatrixObject is returned even when
	 * nothing matches or the query fails, so callers get default field values rather than null.
	 */
	public static MatrixObject getMatrix(String matrixId){

		MatrixObject mo = new MatrixObject();
		try{
			String getMatrixQuery = "SELECT itemId, id, name, type FROM matrix WHERE(id = ?)";
			Cursor cursorMatrix = _instanceAppDB.rawQuery(getMatrixQuery, new String[]{matrixId});

			cursorMatrix.moveToFirst();

			// Only the first row is read before the break. itemId, id and type are read as ints
			// from indexes 0, 1 and 3, and the name as a string from index 2.
			while (cursorMatrix != null && !cursorMatrix.isAfterLast()) {
				mo.sethId(cursorMatrix.getInt(0));
				mo.setmId(cursorMatrix.getInt(1));
				mo.setmType(cursorMatrix.getInt(3));
				mo.setmName(cursorMatrix.getString(2));
				break;
			}
			cursorMatrix.close();
		}catch(Exception e){
			e.printStackTrace();
		}

		return mo;

	}
	
	/**
	 * Downloads and decodes an image from a URL on the calling thread. Any failure gives null,
	 * because the exception is swallowed; this covers a malformed URL, an I/O error, or the
	 * platform's exception for network use on Android's main thread. BitmapFactory.decodeStream
	 * also returns null for data it cannot decode.
	 */
	public static Bitmap getBitmap(String bitmapUrl){
		
		Bitmap bitmap = null;
		try{
			URL url = new URL(bitmapUrl);

	        InputStream input = url.openConnection().getInputStream();
	        bitmap = BitmapFactory.decodeStream(input);
	        input.close();
		}catch(Exception e){
		}
		
		return bitmap;
		
	}
	
	/**
	 * Lists the parameters of a matrix that have the given p_type, ordered by position. Unlike
	 * most methods here it has no try block, so a database error reaches the caller. No matching
	 * rows gives an empty list.
	 */
	public static ArrayList<MatrixItems> getMatrixValues(String mId,String type){

		ArrayList<MatrixItems> matrixItem = new ArrayList<MatrixItems>();
		
		Cursor cursorValues = _instanceAppDB.query(true, "matrix_param",new String[]{"matrix_id","id", "field_name","p_type"}, "matrix_id = ? AND p_type = ?",new String[] { mId,type }, null, null, "position ASC", null);
		cursorValues.moveToFirst();

		while (!cursorValues.isAfterLast()) {
			if (cursorValues != null) {
				MatrixItems mi = new MatrixItems();
				mi.setId(cursorValues.getString(1));
				mi.setmId(cursorValues.getString(0));
				mi.setName(cursorValues.getString(2));
				mi.setType(cursorValues.getString(3));
				matrixItem.add(mi);
				cursorValues.moveToNext();

			}
		}

		cursorValues.close();

		return matrixItem;
		
	}
	
	/**
	 * The getString indexes follow the SELECT list; for example 17 is item_content.content, 20 is
	 * item.page_header and 22 is its text colour. Reordering the columns means updating every
	 * index below. Returns null when no row matches and on any exception.
	 */
	public static contentObject getContent(String Id,String screen_resolution) {

		try {
			
			String getContentQuery="SELECT item_content.id ,item_content.item_id ,item_content.isCall ,item_content.call_text ,item_content.isMap ,item_content.map_lat ,item_content.map_long ,"+
                    "item_content.isEmail ,item_content.email_text ,item_content.isShare_fb ,item_content.isShare_email ,item_content.isCalender ,"+
					"item_content.calender_date ,item_content.start_time ,item_content.end_time, item_content.isFB_chat ,"+
					"item_content.fb_chat_link ,item_content.content ,item_content.isTwitter ,item_content.fb_page,item.page_header,item_content.fb_comment,item.page_header_text_color from item_content INNER JOIN item ON item.id = item_content.item_id WHERE item_content.item_id = ?";	
					
			Cursor cursor =  _instanceAppDB.rawQuery(getContentQuery,new String[] {Id});
			
			String BackgroundQuery = "SELECT DISTINCT theme_background.image FROM template INNER JOIN theme_background ON template.theme_id = theme_background.theme_id WHERE (template.page_id=? AND template.type='1' AND theme_background.screen_size = ?)";

			// The content page looks up screen_size two above the given value, so resolution "3"
			// queries size "5", while loadMenuObject uses an offset of one. A non-numeric value
			// throws inside the try and gives null.
			Cursor cursorBackgound = _instanceAppDB.rawQuery(BackgroundQuery,new String[] {Id,String.valueOf(Integer.parseInt(screen_resolution)+2)});
			
			cursorBackgound.moveToFirst();
			cursor.moveToFirst();
			
			// no row for the id gives no content
			contentObject content = cursor.getCount()>0 ? new contentObject() : null;
			

			// If several item_content rows exist for one item, each pass overwrites the same
			// object, so the last row wins. Each row is paired with the background row at the same
			// position.
			while (!cursor.isAfterLast()) {

				if (cursor != null) {
					  
					content.set_id(cursor.getString(0));
					content.setDescription(cursor.getString(17));
					content.setEmail_address(cursor.getString(8));
					content.setFb_text(cursor.getString(19));
					content.setHeader(cursor.getString(20));
					content.setIsCall(cursor.getString(2));
					content.setIsEmail(cursor.getString(7));
					content.setIsFB(cursor.getString(15));
					content.setIsMap(cursor.getString(4));
					content.setLat(cursor.getString(5));
					content.setLng(cursor.getString(6));
					content.setTeleNo(cursor.getString(3));
					content.setIsCalendar(cursor.getString(11));
					content.setIsEmail_share(cursor.getString(10));
					content.setIsFB_share(cursor.getString(9));
					content.setDate(cursor.getString(12));
					content.setStartTime(cursor.getString(13));
					content.setEndTime(cursor.getString(14));
					content.setHid(cursor.getString(1));
					content.setIsFBComment(cursor.getString(21));
					content.setHeaderTextColor(cursor.getString(22));
					// Same fallback as in loadMenuObject: "default" is stored when no background
					// row remains for this pass.
					if(cursorBackgound != null && !cursorBackgound.isAfterLast()){
						content.setBgImage(cursorBackgound.getString(0));
					}else{
						content.setBgImage("default");
					}
					cursor.moveToNext();
					cursorBackgound.moveToNext();										

				}
			}

			cursorBackgound.close();
			cursor.close();

			return content;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Lists the content linked to one matrix parameter. With type 1 only entries with non-zero
	 * coordinates are kept, sorted nearest first. With type 2 only dated entries still in the
	 * future are kept, sorted by date. Any other type lists every entry ordered by page header,
	 * ignoring case. lat and lon are the reference point for each entry's distance; when either is
	 * null every distance is 0.
	 */
	public static ArrayList<ContentMenuObject> getContentFromAll(String Id,int type,Double lat,Double lon){
		
		ArrayList<ContentMenuObject> object = new ArrayList<ContentMenuObject>();
		String query = null;
		
		// The three SQL variants differ only in their extra WHERE filter and ordering. All return
		// the same nine columns, so one row mapper below serves each of them.
		if(type == 1 ){
			
		query ="SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date,item_content.start_time," +
				"item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1 " +
				" INNER JOIN item_content ON (mc1.item_content = item_content.item_id)"	+							
				" WHERE ((item_content.map_lat != 0 AND item_content.map_long != 0)"+
				" AND mc1.matrix_param_id = ? AND mc1.item_content = item.id) GROUP BY mc1.item_content"; 
	    }else if(type == 2){
		
		query=	"SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date,item_content.start_time," +
				"item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1 " +
				" INNER JOIN item_content ON (mc1.item_content = item_content.item_id)"	+							
				" WHERE ((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '')"+
				" AND mc1.matrix_param_id = ? AND mc1.item_content = item.id) GROUP BY mc1.item_content";
						
	   }else{
		
		query="SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date,item_content.start_time," +
			  "item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1 " +
			  " INNER JOIN item_content ON (mc1.item_content = item_content.item_id)"+							
			  " WHERE (mc1.matrix_param_id = ? AND mc1.item_content = item.id) GROUP BY mc1.item_content ORDER BY LOWER(item.page_header) ASC";				
			
	   } 
		
		Cursor cursorContentIds = _instanceAppDB.rawQuery(query,new String[] { Id });
		cursorContentIds.moveToFirst();

		while (!cursorContentIds.isAfterLast()) {
			if (cursorContentIds != null) {
				ContentMenuObject content = new ContentMenuObject();	
				content.setcId(cursorContentIds.getString(0));						
				content.setName(cursorContentIds.getString(1));
				content.setImgName(cursorContentIds.getString(2));
				content.setIntro(cursorContentIds.getString(3));
				content.setDate(cursorContentIds.getString(4));
				content.setStartTime(cursorContentIds.getString(5));
				content.setEndTime(cursorContentIds.getString(6));
				// map_lat and map_long are read as doubles. A stored 0 in either makes getDistance
				// skip the computation and return 0.
				content.setDistance(getDistance(lat,lon,cursorContentIds.getDouble(7),cursorContentIds.getDouble(8)));
				object.add(content);
				cursorContentIds.moveToNext();

			}
		}

		cursorContentIds.close();
		
		// Sorted by kilometres from the reference point, nearest first. Equal distances keep their
		// query order because the sort is stable.
		if(type == 1){
			
		Collections.sort(object, new Comparator<ContentMenuObject>(){
			public int compare(ContentMenuObject cm1, ContentMenuObject cm2){
				return cm1.getDistance() > cm2.getDistance() ? 1 : cm1.getDistance() < cm2.getDistance() ? -1 : 0; 
			}
		});
				
	   }else if(type == 2){
		   	            	        
	            // Drops entries whose day has already begun. The date parses to local midnight, so
	            // an entry dated today is removed once the day starts, because midnight is earlier
	            // than the current time. An entry dated tomorrow keeps its midnight value in
	            // milliseconds as its time. After a removal i is stepped back, so the element that
	            // shifted into slot i is checked too.
	            for (int i = 0; i < object.size(); i++) {
	            	long now_time = System.currentTimeMillis();
	            	Date sdate = null;
					try {
						// Entries whose date is a single space are kept without a time being set.
						// The same happens to entries whose date fails to parse, since the
						// ParseException is only printed. A null date throws a
						// NullPointerException, which this method does not catch.
						if(!object.get(i).getDate().equals(" ")){
							SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
							sdate = sd.parse(object.get(i).getDate());
							long time = sdate.getTime();
							     if(time<now_time){
								   object.remove(i);
								   i--;
							     }else{
								   object.get(i).setTime(time);
							     }
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}									
	            }	            
		 
					// Orders the remaining entries by the time set above, earliest first.
					Collections.sort(object, new Comparator<ContentMenuObject>(){
						public int compare(ContentMenuObject cm1, ContentMenuObject cm2){
							return cm1.getTime() > cm2.getTime() ? 1 : cm1.getTime() < cm2.getTime() ? -1 : 0; 
						}
					});
					return object;
					
	   }
		return object;
	}
	
	/**
	 * Lists content linked to two matrix parameters at once, joining matrix_content twice so that
	 * an entry must carry both. Type codes and the post-processing match getContentFromAll. Type 1
	 * keeps entries with a location, sorted by distance. Type 2 keeps upcoming dated entries,
	 * sorted by date. Anything else is ordered by page header.
	 */
	public static ArrayList<ContentMenuObject> getContent(String Id1,String Id2,Double lat,Double lon,int type){
		
		ArrayList<ContentMenuObject> object = new ArrayList<ContentMenuObject>();
		String query = null;
		
		// A first id starting with "-" switches to one-filter queries: only mc2 is bound, to Id2.
		// mc1 then just ranges over the matrix_content rows of the same item, and GROUP BY
		// collapses the duplicate rows this produces. For example, Id1 "-1" with Id2 "7" lists
		// every entry linked to parameter 7.
		if(Id1.startsWith("-")){
                         		
			if(type == 1 ){

				query="SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date,item_content.start_time,"+
					  "item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1,matrix_content AS mc2 " +
					  " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
					  " WHERE ((item_content.map_lat != 0 AND item_content.map_long != 0) AND mc2.matrix_param_id = ?)"+
					  " GROUP BY mc1.item_content"; 
			}else if(type == 2){

				query = "SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date,item_content.start_time," +
				    	"item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1,matrix_content AS mc2 " +
				    	" INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
				    	" WHERE ((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '')"+
				    	" AND mc2.matrix_param_id = ?) GROUP BY mc1.item_content";
				
				
			}else{

				query ="SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date,item_content.start_time," +
			           "item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1,matrix_content AS mc2 " +
			           " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
			           " WHERE (mc2.matrix_param_id = ?) GROUP BY mc1.item_content ORDER BY LOWER(item.page_header) ASC";
	           }

			// Only Id2 is bound in this branch, because these queries have a single placeholder.
			Cursor cursorContentIds = _instanceAppDB.rawQuery(query,new String[] {Id2 });
			
			cursorContentIds.moveToFirst();

			while (!cursorContentIds.isAfterLast()) {
				if (cursorContentIds != null) {
					ContentMenuObject content = new ContentMenuObject();	
					content.setcId(cursorContentIds.getString(0));						
					content.setName(cursorContentIds.getString(1));
					content.setImgName(cursorContentIds.getString(2));
					content.setIntro(cursorContentIds.getString(3));
					content.setDate(cursorContentIds.getString(4));
					content.setStartTime(cursorContentIds.getString(5));
					content.setEndTime(cursorContentIds.getString(6));
					content.setDistance(getDistance(lat,lon,cursorContentIds.getDouble(7),cursorContentIds.getDouble(8)));
					object.add(content);					
					cursorContentIds.moveToNext();
				}
			}
			
		   cursorContentIds.close();

		}else{
			
			if(type == 1 ){
				query="SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date,item_content.start_time,"+
					  "item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1,matrix_content AS mc2 " +
					  " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
					  " WHERE ((item_content.map_lat != 0 AND item_content.map_long != 0)"+
					  " AND  mc1.matrix_param_id = ? AND mc2.matrix_param_id = ?) GROUP BY mc1.item_content"; 

			}else if(type == 2){
				query =	"SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date,item_content.start_time," +
				    	"item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1,matrix_content AS mc2 " +
				    	" INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
				    	" WHERE ((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '')"+
				    	" AND mc1.matrix_param_id = ? AND mc2.matrix_param_id = ?) GROUP BY mc1.item_content";
			}else{
				query = "SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date,item_content.start_time," +
			            "item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1,matrix_content AS mc2 " +
			            " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
			            " WHERE (mc1.matrix_param_id = ? AND mc2.matrix_param_id = ?) GROUP BY mc1.item_content ORDER BY LOWER(item.page_header) ASC";					
			}

			// Both ids are bound in placeholder order, mc1 first and then mc2, so an entry is
			// listed only when it is linked to both Id1 and Id2.
			Cursor cursorContentIds = _instanceAppDB.rawQuery(query,new String[] {Id1,Id2});
			
			cursorContentIds.moveToFirst();

			while (!cursorContentIds.isAfterLast()) {
				if (cursorContentIds != null) {
					ContentMenuObject content = new ContentMenuObject();	
					content.setcId(cursorContentIds.getString(0));						
					content.setName(cursorContentIds.getString(1));
					content.setImgName(cursorContentIds.getString(2));
					content.setIntro(cursorContentIds.getString(3));
					content.setDate(cursorContentIds.getString(4));
					content.setStartTime(cursorContentIds.getString(5));
					content.setEndTime(cursorContentIds.getString(6));
					content.setDistance(getDistance(lat,lon,cursorContentIds.getDouble(7),cursorContentIds.getDouble(8)));
					object.add(content);
					cursorContentIds.moveToNext();

				}
			}

			cursorContentIds.close();

		}
		
		if(type == 1){

			Collections.sort(object, new Comparator<ContentMenuObject>(){
				public int compare(ContentMenuObject cm1, ContentMenuObject cm2){
					return cm1.getDistance() > cm2.getDistance() ? 1 : cm1.getDistance() < cm2.getDistance() ? -1 : 0; 
				}
			});

		}else if(type == 2){
			
        // Same date filter as in getContentFromAll. Entries dated today or earlier are removed,
        // later ones get their midnight time, and i steps back after each removal.
        for (int i = 0; i < object.size(); i++) {
        	long now_time = System.currentTimeMillis();
        	Date sdate = null;
			try {
				if(!object.get(i).getDate().equals(" ")){
					SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
					sdate = sd.parse(object.get(i).getDate());
					long time = sdate.getTime();
					     if(time<now_time){
						   object.remove(i);
						   i--;
					     }else{
						   object.get(i).setTime(time);
					     }
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}									
        }           	 
		     
		  Collections.sort(object, new Comparator<ContentMenuObject>(){
			  public int compare(ContentMenuObject cm1, ContentMenuObject cm2){
				        return cm1.getTime() > cm2.getTime() ? 1 : cm1.getTime() < cm2.getTime() ? -1 : 0; 
			  }       
		    });                 	
		   return object;

		}
		return object;
	}
	
	/**
	 * Lists every content entry of a whole matrix, matched on matrix_content.matrix_id rather than
	 * on a parameter id. The type argument works as in getContentFromAll. Type 1 keeps entries
	 * with coordinates and sorts them by distance. Type 2 keeps upcoming dated entries sorted by
	 * date. Anything else sorts by page header, ignoring case.
	 */
	public static ArrayList<ContentMenuObject> getFullContent(String id,Double lat,Double lon,int type){
		
		ArrayList<ContentMenuObject> object = new ArrayList<ContentMenuObject>();
		String query = null;
		
		if(type == 1 ){
			
			query = "SELECT DISTINCT matrix_content.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date," +
					"item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content" +
					" INNER JOIN item_content ON (matrix_content.item_content = item_content.item_id)"+
					" WHERE((item_content.map_lat != 0 AND item_content.map_long != 0) AND matrix_content.item_content = item.id AND matrix_content.matrix_id = ?) " +
					" GROUP BY matrix_content.item_content"; 
			
		}else if(type == 2){
			
			query = "SELECT DISTINCT matrix_content.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date," +
					"item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content" +
					" INNER JOIN item_content ON (matrix_content.item_content = item_content.item_id)"+
					" WHERE((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '')"+
					" AND matrix_content.item_content = item.id AND matrix_content.matrix_id = ?) GROUP BY matrix_content.item_content";
			
		}else{
			
			query =  "SELECT DISTINCT matrix_content.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date," +											
					  "item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content" +
					  " INNER JOIN item_content ON (matrix_content.item_content = item_content.item_id)"+
					  " WHERE(matrix_content.item_content = item.id AND matrix_content.matrix_id = ?) " +
					  " GROUP BY matrix_content.item_content ORDER BY LOWER(item.page_header) ASC";				
			
		}
		
		Cursor cursorContentIds = _instanceAppDB.rawQuery(query,new String[] { id });
		cursorContentIds.moveToFirst();

		while (!cursorContentIds.isAfterLast()) {
			if (cursorContentIds != null) {
				ContentMenuObject content = new ContentMenuObject();	
				content.setcId(cursorContentIds.getString(0));						
				content.setName(cursorContentIds.getString(1));
				content.setImgName(cursorContentIds.getString(2));
				content.setIntro(cursorContentIds.getString(3));
				content.setDate(cursorContentIds.getString(4));
				content.setStartTime(cursorContentIds.getString(5));
				content.setEndTime(cursorContentIds.getString(6));
				content.setDistance(getDistance(lat,lon,cursorContentIds.getDouble(7),cursorContentIds.getDouble(8)));
				object.add(content);
				cursorContentIds.moveToNext();

			}
		}

		cursorContentIds.close();

		if(type == 1){
			
		Collections.sort(object, new Comparator<ContentMenuObject>(){
			public int compare(ContentMenuObject cm1, ContentMenuObject cm2){
				return cm1.getDistance() > cm2.getDistance() ? 1 : cm1.getDistance() < cm2.getDistance() ? -1 : 0; 
			}
		});
				
	   }else if(type == 2){
		   	            	        
	            // As in the other date lists, an entry dated today counts as past once midnight
	            // has gone and is removed.
	            for (int i = 0; i < object.size(); i++) {
	            	long now_time = System.currentTimeMillis();
	            	Date sdate = null;
					try {
						if(!object.get(i).getDate().equals(" ")){
							SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
							sdate = sd.parse(object.get(i).getDate());
							long time = sdate.getTime();
							     if(time<now_time){
								   object.remove(i);
								   i--;
							     }else{
								   object.get(i).setTime(time);
							     }
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}									
	            }	            
		 
					Collections.sort(object, new Comparator<ContentMenuObject>(){
						public int compare(ContentMenuObject cm1, ContentMenuObject cm2){
							return cm1.getTime() > cm2.getTime() ? 1 : cm1.getTime() < cm2.getTime() ? -1 : 0; 
						}
					});
					return object;
					
	   }
		return object;
	}
	
	/**
	 * Lists content of matrix mId filtered by up to two parameter ids, in one of four modes chosen
	 * by type: AtoZ, nearest, search or today. A position of 0 drops the matching parameter from
	 * the filter, so position1 decides whether Id1 is used and position2 whether Id2 is. mId is
	 * bound twice so that both matrix_content aliases stay within one matrix. Each mode selects
	 * its own column layout, so every row mapper must be kept in step with its query. An unknown
	 * type returns an empty list.
	 */
	public static ArrayList<ContentMenuObject> getContent(String Id1,String Id2,int type,String word,int position1,int position2,String mId,Double lat,Double lon){
		
		ArrayList<ContentMenuObject> object = new ArrayList<ContentMenuObject>();
	
		if(type == AtoZ ){
			

			Cursor cursorContentIds = null;
			
			// The four branches cover every combination of zero and non-zero positions, so the
			// cursor is always assigned before it is read. Example: position1 0 and position2 5
			// filter on Id2 alone, binding Id2, mId and mId.
			if(position1 != 0 && position2 != 0){
				
				String searchQuery = "SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date," +
					                 "item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1,matrix_content AS mc2 " +
					                 " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
					                 " WHERE  (mc1.matrix_param_id = ? AND mc2.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? ) GROUP BY mc1.item_content ORDER BY LOWER(item.button_name) ASC";

				cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id1,Id2,mId,mId});
			
		    }else if(position1 == 0 && position2 != 0){
				
				String searchQuery = "SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date,"+
						             "item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1,matrix_content AS mc2 " +
						             "INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
						             " WHERE  (mc2.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? ) GROUP BY mc1.item_content ORDER BY LOWER(item.button_name) ASC";
				
				cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id2,mId,mId});
				
		    }else if(position1 != 0 && position2 == 0){
						
				String searchQuery = "SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date,"+
						             "item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1,matrix_content AS mc2 " +
						             "INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
						             " WHERE  (mc1.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? ) GROUP BY mc1.item_content ORDER BY LOWER(item.button_name) ASC";
				
				cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id1,mId,mId});
				
		    }else if(position1 == 0 && position2 == 0){
		    	
				String searchQuery = "SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date,"+
						             "item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1,matrix_content AS mc2 " +
						             "INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
						             " WHERE(mc1.matrix_id = ? AND mc2.matrix_id = ? ) GROUP BY mc1.item_content ORDER BY LOWER(item.button_name) ASC";
		    									
				cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {mId,mId});
		    }
	 
			// The alphabetical order comes from ORDER BY LOWER(item.button_name) in the SQL, so no
			// sort runs afterwards.
			cursorContentIds.moveToFirst();
			
			while (!cursorContentIds.isAfterLast()) {
				if (cursorContentIds != null) {
					ContentMenuObject content = new ContentMenuObject();	
					content.setcId(cursorContentIds.getString(0));						
					content.setName(cursorContentIds.getString(1));
					content.setImgName(cursorContentIds.getString(2));
					content.setIntro(cursorContentIds.getString(3));
					content.setDate(cursorContentIds.getString(4));
					content.setStartTime(cursorContentIds.getString(5));
					content.setEndTime(cursorContentIds.getString(6));
					content.setDistance(getDistance(lat,lon,cursorContentIds.getDouble(7),cursorContentIds.getDouble(8)));
					object.add(content);
					cursorContentIds.moveToNext();
				}
			}
			
		   cursorContentIds.close();
			
		   return object;

		}else if(type == nearest){
		

			Cursor cursorContentIds = null;
			
			if(position1 != 0 && position2 != 0){
				
				// Nearest mode selects the coordinates at indexes 2 and 3 and the image and intro
				// at 4 and 5, with no date columns. The mapper below therefore leaves the date
				// fields unset.
				String searchQuery = "SELECT DISTINCT mc1.item_content,item.button_name,item_content.map_lat,item_content.map_long,item.button_image,item.button_intro " +
						   " FROM item,matrix_content AS mc1,matrix_content AS mc2 " +
						   " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
						   " WHERE (mc1.matrix_param_id = ? AND mc2.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? AND item_content.map_lat != 0 AND item_content.map_long != 0) GROUP BY mc1.item_content";

				cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id1,Id2,mId,mId});
			
		    }else if(position1 == 0 && position2 != 0){
				
				String searchQuery = "SELECT DISTINCT mc1.item_content,item.button_name,item_content.map_lat,item_content.map_long,item.button_image,item.button_intro " +
						   " FROM item,matrix_content AS mc1,matrix_content AS mc2 " +
						   " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
						   " WHERE (mc2.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? AND item_content.map_lat != 0 AND item_content.map_long != 0) GROUP BY mc1.item_content";
				
				cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id2,mId,mId});
				
		    }else if(position1 != 0 && position2 == 0){
						
				String searchQuery = "SELECT DISTINCT mc1.item_content,item.button_name,item_content.map_lat,item_content.map_long,item.button_image,item.button_intro " +
						  " FROM item,matrix_content AS mc1,matrix_content AS mc2 " +
						  " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
						  " WHERE (mc1.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? AND item_content.map_lat != 0 AND item_content.map_long != 0) GROUP BY mc1.item_content";
				
				cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id1,mId,mId});
				
		    }else if(position1 == 0 && position2 == 0){
		    	
				String searchQuery = "SELECT DISTINCT mc1.item_content,item.button_name,item_content.map_lat,item_content.map_long,item.button_image,item.button_intro " +
						  " FROM item,matrix_content AS mc1,matrix_content AS mc2 " +
						  " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
						  " WHERE(mc1.matrix_id = ? AND mc2.matrix_id = ? AND item_content.map_lat != 0 AND item_content.map_long != 0) GROUP BY mc1.item_content";
								
				cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {mId,mId});
		    }

			
			cursorContentIds.moveToFirst();
			
			while (!cursorContentIds.isAfterLast()) {
				if (cursorContentIds != null) {
					ContentMenuObject content = new ContentMenuObject();	
					content.setcId(cursorContentIds.getString(0));						
					content.setName(cursorContentIds.getString(1));
					content.setDistance(getDistance(lat,lon,cursorContentIds.getDouble(2),cursorContentIds.getDouble(3)));
					content.setImgName(cursorContentIds.getString(4));
					content.setIntro(cursorContentIds.getString(5));
					object.add(content);
					cursorContentIds.moveToNext();

				}
			}

			cursorContentIds.close();

			// Sorted in memory by kilometres from lat and lon, nearest first. If the reference
			// point is null every distance is 0 and the query order is kept.
			Collections.sort(object, new Comparator<ContentMenuObject>(){
				public int compare(ContentMenuObject cm1, ContentMenuObject cm2){
					return cm1.getDistance() > cm2.getDistance() ? 1 : cm1.getDistance() < cm2.getDistance() ? -1 : 0; 
				}
			});
			
			return object;

		}else if(type == search){
		    
		Cursor cursorContentIds = null;
		
		if(position1 != 0 && position2 != 0){
		
			// Only the ids are bound here. The search words arrive as literal LIKE clauses that
			// getLikeStatement builds from the trimmed word.
			String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item.button_image,item_content.content,item.button_intro," +
	                             "item_content.calender_date,item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long"+ 
	                             " FROM item,matrix_content AS mc1,matrix_content AS mc2 "+
	                             " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
	                             " WHERE (mc1.matrix_param_id = ? AND mc2.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? AND "+
		                         "("+getLikeStatement(word.trim())+")) GROUP BY mc1.item_content";
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id1,Id2,mId,mId});
	        	
    }else if(position1 == 0 && position2 != 0){
			
			String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item.button_image,item_content.content,item.button_intro,"+
					             " item_content.calender_date,item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long "+
					             "FROM item,matrix_content AS mc1,matrix_content AS mc2 "+
					             "INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
					             " WHERE (mc2.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? AND ("+getLikeStatement(word.trim())+")) GROUP BY mc1.item_content";
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id2,mId,mId});
			
    }else if(position1 != 0 && position2 == 0){
					
			String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item.button_image,item_content.content,item.button_intro,"+
							     "item_content.calender_date,item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long "+
					             "FROM item,matrix_content AS mc1,matrix_content AS mc2 "+
					             "INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
					             " WHERE (mc1.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? AND ("+getLikeStatement(word.trim())+")) GROUP BY mc1.item_content";
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id1,mId,mId});
			
    }else if(position1 == 0 && position2 == 0){
    	 // With no parameter filter the search runs only for words longer than two characters,
    	 // counted before trimming. So "ab" leaves the cursor null and an empty list is returned,
    	 // while " ab" still searches. The filtered branches search with a word of any length.
    	 if(word.length() > 2){
			String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item.button_image,item_content.content,item.button_intro,"+
					             "item_content.calender_date,item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long "+
					             "FROM item,matrix_content AS mc1,matrix_content AS mc2 "+
					             "INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
					             " WHERE(mc1.matrix_id = ? AND mc2.matrix_id = ? AND ("+getLikeStatement(word.trim())+")) GROUP BY mc1.item_content";
							
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {mId,mId});
	}
}
		// A null cursor happens only in the unfiltered short-word case above. It skips straight to
		// the empty list returned at the end of the method.
		if(cursorContentIds != null){
		cursorContentIds.moveToFirst();
		
		while (!cursorContentIds.isAfterLast()) {
			if (cursorContentIds != null) {
				ContentMenuObject content = new ContentMenuObject();	
				content.setcId(cursorContentIds.getString(0));						
				content.setName(cursorContentIds.getString(1));
				content.setImgName(cursorContentIds.getString(2));
				// In this layout the content text sits at index 3 and the image at index 2. The
				// one-parameter overload selects them the other way round.
				content.setDescription(cursorContentIds.getString(3));
				content.setIntro(cursorContentIds.getString(4));
				content.setDate(cursorContentIds.getString(5));
				content.setStartTime(cursorContentIds.getString(6));
				content.setEndTime(cursorContentIds.getString(7));
				content.setDistance(getDistance(lat,lon,cursorContentIds.getDouble(8),cursorContentIds.getDouble(9)));
				object.add(content);
				cursorContentIds.moveToNext();
			}
		}
		
	   cursorContentIds.close();
	   
	   return object;

	  }
	}else if(type == today){
		
		Cursor cursorContentIds = null;
		
		
		if(position1 != 0 && position2 != 0){
		
			// Today mode puts the date at index 2, start time at 3, image at 4, intro at 5 and end
			// time at 6. It has no coordinates, so no distance is set.
			String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item_content.calender_date,item_content.start_time,item.button_image,item.button_intro,item_content.end_time"+ 
					             " FROM item,matrix_content AS mc1,matrix_content AS mc2 "+
					             " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
					             " WHERE ((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '') AND mc1.matrix_param_id = ? AND mc2.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? )"+		                         
					             " GROUP BY mc1.item_content";
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id1,Id2,mId,mId});
	        	
        }else if(position1 == 0 && position2 != 0){
			
			String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item_content.calender_date,item_content.start_time,item.button_image,item.button_intro,item_content.end_time"+
					             " FROM item,matrix_content AS mc1,matrix_content AS mc2 "+
					             " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
					             " WHERE ((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '') AND mc2.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? )"+								
					             " GROUP BY mc1.item_content";
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id2,mId,mId});
			
        }else if(position1 != 0 && position2 == 0){
					
			String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item_content.calender_date,item_content.start_time,item.button_image,item.button_intro,item_content.end_time"+
							     " FROM item,matrix_content AS mc1,matrix_content AS mc2 "+
					             " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
					             " WHERE ((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '') AND mc1.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? )"+											             
					             " GROUP BY mc1.item_content";
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id1,mId,mId});
			
        }else if(position1 == 0 && position2 == 0){
    	 
			String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item_content.calender_date,item_content.start_time,item.button_image,item.button_intro,item_content.end_time"+
					             " FROM item,matrix_content AS mc1,matrix_content AS mc2 "+
					             " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
					             " WHERE ((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '') AND mc1.matrix_id = ? AND mc2.matrix_id = ? )"+											             					             
					             " GROUP BY mc1.item_content";
							
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {mId,mId});
	}
		
		cursorContentIds.moveToFirst();
		
		while (!cursorContentIds.isAfterLast()) {
			if (cursorContentIds != null) {
				ContentMenuObject content = new ContentMenuObject();	
				content.setcId(cursorContentIds.getString(0));						
				content.setName(cursorContentIds.getString(1));
				content.setDate(cursorContentIds.getString(2));
				content.setImgName(cursorContentIds.getString(4));
				content.setIntro(cursorContentIds.getString(5));
				content.setStartTime(cursorContentIds.getString(3));
				content.setEndTime(cursorContentIds.getString(6));
				object.add(content);
				cursorContentIds.moveToNext();
			}
		}
		
	   cursorContentIds.close();
	   
        // Keeps only entries dated after today, each stamped with its midnight time. Today's
        // entries are dropped once midnight passes, and the list is then ordered by that time,
        // soonest first.
        for (int i = 0; i < object.size(); i++) {
        	long now_time = System.currentTimeMillis();
        	Date sdate = null;
			try {
				if(!object.get(i).getDate().equals(" ")){
					SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
					sdate = sd.parse(object.get(i).getDate());
					long time = sdate.getTime();
					     if(time<now_time){
						   object.remove(i);
						   i--;
					     }else{
						   object.get(i).setTime(time);
					     }
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}									
        }	            
   
			Collections.sort(object, new Comparator<ContentMenuObject>(){
				public int compare(ContentMenuObject cm1, ContentMenuObject cm2){
					return cm1.getTime() > cm2.getTime() ? 1 : cm1.getTime() < cm2.getTime() ? -1 : 0; 
				}
			});
			return object;

    }
		
      return object;
	}
	
	/**
	 * Single-parameter counterpart of the overload above. Position 0 ignores Id1 and lists the
	 * whole matrix mId; any other position lists only entries linked to Id1 within mId. Modes,
	 * sorting and the date filter follow the same type codes. Unlike the two-parameter search, the
	 * unfiltered search here runs whatever the word length.
	 */
	public static ArrayList<ContentMenuObject> getContent(String Id1,int type,String word,int position,String mId,Double lat,Double lon){
		
		ArrayList<ContentMenuObject> object = new ArrayList<ContentMenuObject>();
		if(type == AtoZ ){
			

			Cursor cursorContentIds = null;
			
			if(position != 0){
				
				String searchQuery = "SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date,item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1 " +
						            " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc1.item_content=item.id)"+							
						            " WHERE (mc1.matrix_param_id = ? AND mc1.matrix_id = ?) GROUP BY mc1.item_content ORDER BY LOWER(item.button_name) ASC";

				cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id1,mId});
			
		    }else if(position == 0){
						
				String searchQuery = "SELECT DISTINCT mc1.item_content,item.button_name,item.button_image,item.button_intro,item_content.calender_date,item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long FROM item,matrix_content AS mc1 " +
			                         " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc1.item_content=item.id)"+							
					                 " WHERE(mc1.matrix_id = ?) GROUP BY mc1.item_content ORDER BY LOWER(item.button_name) ASC";
				
				cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {mId});
				
		    }
	 
			cursorContentIds.moveToFirst();
			
			while (!cursorContentIds.isAfterLast()) {
				if (cursorContentIds != null) {
					ContentMenuObject content = new ContentMenuObject();	
					content.setcId(cursorContentIds.getString(0));						
					content.setName(cursorContentIds.getString(1));
					content.setImgName(cursorContentIds.getString(2));
					content.setIntro(cursorContentIds.getString(3));
					content.setDate(cursorContentIds.getString(4));
					content.setStartTime(cursorContentIds.getString(5));
					content.setEndTime(cursorContentIds.getString(6));
					content.setDistance(getDistance(lat,lon,cursorContentIds.getDouble(7),cursorContentIds.getDouble(8)));
					object.add(content);
					cursorContentIds.moveToNext();
				}
			}
			
		   cursorContentIds.close();
			
		   return object;

		}else if(type == nearest){
		

			Cursor cursorContentIds = null;
			
			if(position != 0){
				
				String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item_content.map_lat,item_content.map_long,item.button_image,item.button_intro " +
				                    " FROM item,matrix_content AS mc1 " +
						            " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc1.item_content=item.id)"+							
						            " WHERE (mc1.matrix_param_id = ? AND mc1.matrix_id = ? AND item_content.map_lat != 0 AND item_content.map_long != 0) GROUP BY mc1.item_content";

				cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id1,mId});
			
		    }else if(position == 0){
						
				String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item_content.map_lat,item_content.map_long,item.button_image,item.button_intro " +
						   " FROM item,matrix_content AS mc1 " +
						   " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc1.item_content=item.id)"+							
						   " WHERE (mc1.matrix_id = ? AND item_content.map_lat != 0 AND item_content.map_long != 0) GROUP BY mc1.item_content";
				
				cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {mId});
				
		    }

			
			cursorContentIds.moveToFirst();
			
			while (!cursorContentIds.isAfterLast()) {
				if (cursorContentIds != null) {
					ContentMenuObject content = new ContentMenuObject();	
					content.setcId(cursorContentIds.getString(0));						
					content.setName(cursorContentIds.getString(1));
					content.setDistance(getDistance(lat,lon,cursorContentIds.getDouble(2),cursorContentIds.getDouble(3)));
					content.setImgName(cursorContentIds.getString(4));
					content.setIntro(cursorContentIds.getString(5));
					object.add(content);
					cursorContentIds.moveToNext();

				}
			}

			cursorContentIds.close();

			// Same in-memory nearest-first ordering as in the two-parameter nearest mode.
			Collections.sort(object, new Comparator<ContentMenuObject>(){
				public int compare(ContentMenuObject cm1, ContentMenuObject cm2){
					return cm1.getDistance() > cm2.getDistance() ? 1 : cm1.getDistance() < cm2.getDistance() ? -1 : 0; 
				}
			});
			
			return object;

		}else if(type == search){
		    
		Cursor cursorContentIds = null;
		
		if(position != 0){
		
			// This search layout returns the content text at index 2 and the image at index 3, the
			// reverse of the two-parameter search, and the mapper below follows that order.
			String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item_content.content,item.button_image,item.button_intro,item_content.calender_date,"+
                                 "item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long"+
					             " FROM item,matrix_content AS mc1 "+
					             " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc1.item_content=item.id)"+							
					             " WHERE (mc1.matrix_param_id = ? AND mc1.matrix_id = ? AND ("+getLikeStatement(word.trim())+")) GROUP BY mc1.item_content";
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id1,mId});
	}else if(position == 0){
			
			String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item_content.content,item.button_image,item.button_intro,item_content.calender_date,"+
                                 "item_content.start_time,item_content.end_time, item_content.map_lat,item_content.map_long"+
					             " FROM item,matrix_content AS mc1 "+
					             " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc1.item_content=item.id)"+							
					             " WHERE (mc1.matrix_id = ? AND ("+getLikeStatement(word.trim())+")) GROUP BY mc1.item_content";
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {mId});
			
	}

		
		cursorContentIds.moveToFirst();
		
		while (!cursorContentIds.isAfterLast()) {
			if (cursorContentIds != null) {
				ContentMenuObject content = new ContentMenuObject();	
				content.setcId(cursorContentIds.getString(0));						
				content.setName(cursorContentIds.getString(1));
				content.setDescription(cursorContentIds.getString(2));
				content.setImgName(cursorContentIds.getString(3));
				content.setIntro(cursorContentIds.getString(4));
				content.setDate(cursorContentIds.getString(5));
				content.setStartTime(cursorContentIds.getString(6));
				content.setEndTime(cursorContentIds.getString(7));
				content.setDistance(getDistance(lat,lon,cursorContentIds.getDouble(8),cursorContentIds.getDouble(9)));
				object.add(content);
				cursorContentIds.moveToNext();
			}
		}
		
	   cursorContentIds.close();
	   
	   return object;

	}else if(type == today){
		
		Cursor cursorContentIds = null;
		
		
		if(position != 0){
		
			String searchQuery = "SELECT DISTINCT mc1.item_content,item.button_name,item_content.calender_date,item_content.start_time,item.button_image,item.button_intro,item_content.end_time "+
					             " FROM item,matrix_content AS mc1 "+
					             " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc1.item_content=item.id)"+							
					             " WHERE ((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '') AND mc1.matrix_param_id = ? AND mc1.matrix_id = ?)"+		                         
					             " GROUP BY mc1.item_content";
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {Id1,mId});
	        	
        }else if(position == 0){
			
			String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item_content.calender_date,item_content.start_time,item.button_image,item.button_intro,item_content.end_time"+
					             " FROM item,matrix_content AS mc1 "+
					             " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc1.item_content=item.id)"+							
					             " WHERE ((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '') AND mc1.matrix_id = ?)"+								
					             " GROUP BY mc1.item_content";
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {mId});
			
        }
		
		cursorContentIds.moveToFirst();
		
		while (!cursorContentIds.isAfterLast()) {
			if (cursorContentIds != null) {
				ContentMenuObject content = new ContentMenuObject();	
				content.setcId(cursorContentIds.getString(0));						
				content.setName(cursorContentIds.getString(1));
				content.setDate(cursorContentIds.getString(2));
				content.setImgName(cursorContentIds.getString(4));
				content.setIntro(cursorContentIds.getString(5));
				content.setStartTime(cursorContentIds.getString(3));
				content.setEndTime(cursorContentIds.getString(6));
				object.add(content);
				cursorContentIds.moveToNext();
			}
		}
		
	   cursorContentIds.close();
	   
        // Same past-date filter and time ordering as in the two-parameter today mode.
        for (int i = 0; i < object.size(); i++) {
        	long now_time = System.currentTimeMillis();
        	Date sdate = null;
			try {
				if(!object.get(i).getDate().equals(" ")){
					SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
					sdate = sd.parse(object.get(i).getDate());
					long time = sdate.getTime();
					     if(time<now_time){
						   object.remove(i);
						   i--;
					     }else{
						   object.get(i).setTime(time);
					     }
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}									
        }	            
   
			Collections.sort(object, new Comparator<ContentMenuObject>(){
				public int compare(ContentMenuObject cm1, ContentMenuObject cm2){
					return cm1.getTime() > cm2.getTime() ? 1 : cm1.getTime() < cm2.getTime() ? -1 : 0; 
				}
			});
			return object;

    }
		
      return object;
	}

	/**
	 * Builds a WHERE fragment from the search words, split on single spaces. Empty pieces from
	 * repeated spaces add nothing, and an all-blank key returns "0", which matches nothing.
	 * Every word must be found in content, button name or intro with LIKE '%word%', embedded as a
	 * literal rather than a bound parameter. Callers wrap the result in parentheses so its ORs stay
	 * apart from their own AND conditions.
	 */
	private static String getLikeStatement(String searchKey) {

		String likeStatement = "";
		String[] word = searchKey.split(" ");

		for(int i=0;i<word.length;i++){
			// quotes are doubled so the search term stays inside the SQL string literal
			String term = word[i].trim().replace("'", "''");
			if(i == 0){	
				 if(word[i].length()> 0){
				   likeStatement += "(item_content.content LIKE '%"+term+"%' OR item.button_name LIKE '%"+term+"%' OR item.button_intro LIKE '%"+term+"%')";
				}
			}else{
				if(word[i].length()> 0){
			     likeStatement += " AND (item_content.content LIKE '%"+term+"%' OR item.button_name LIKE '%"+term+"%' OR item.button_intro LIKE '%"+term+"%')";
				}
			}
		}

		return likeStatement.length() > 0 ? likeStatement : "0";

	}
	
	
	/**
	 * Lists the dated entries of matrix mId, filtered by up to two parameters as in getContent,
	 * and keeps only those on the given day. date must equal the milliseconds of local midnight
	 * for that day, as SimpleDateFormat with yyyy-MM-dd in the default locale parses it, because
	 * the match below uses exact equality.
	 */
	public static ArrayList<ContentMenuObject> getContentForDay(String id1,String id2,long date,int position1,int position2,String mId){
		
		ArrayList<ContentMenuObject> object = new ArrayList<ContentMenuObject>();
		
        Cursor cursorContentIds = null;
		
		if(position1 != 0 && position2 != 0){
		
			String searchQuery ="SELECT DISTINCT  mc1.item_content,item.button_name,item_content.calender_date," +
					            "item.button_image,item.button_intro,item_content.start_time,item_content.end_time " +
					            " FROM item,matrix_content AS mc1,matrix_content AS mc2 "+
					            " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
					            " WHERE ((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '') AND mc1.matrix_param_id = ? AND mc2.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? )"+		                         
					            " GROUP BY mc1.item_content";
			
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {id1,id2,mId,mId});
	        	
}else if(position1 == 0 && position2 != 0){
			
			String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item_content.calender_date," +
     					         "item.button_image,item.button_intro,item_content.start_time,item_content.end_time " +
					             "FROM item,matrix_content AS mc1,matrix_content AS mc2 "+
					             "INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
					             " WHERE ((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '') AND mc2.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? )"+								
					             " GROUP BY mc1.item_content";
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {id2,mId,mId});
			
}else if(position1 != 0 && position2 == 0){
					
			String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item_content.calender_date,item.button_image," +
                                 "item.button_intro,item_content.start_time,item_content.end_time " +
					             " FROM item,matrix_content AS mc1,matrix_content AS mc2 "+
					             " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
					             " WHERE ((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '') AND mc1.matrix_param_id = ? AND mc1.matrix_id = ? AND mc2.matrix_id = ? )"+											             
					             " GROUP BY mc1.item_content";
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {id1,mId,mId});
			
}else if(position1 == 0 && position2 == 0){
			    	 
			String searchQuery = "SELECT DISTINCT  mc1.item_content,item.button_name,item_content.calender_date,item.button_image," +
					             "item.button_intro,item_content.start_time,item_content.end_time " +
					             " FROM item,matrix_content AS mc1,matrix_content AS mc2 "+
					             " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc2.item_content= item_content.item_id AND mc2.item_content=item.id)"+							
     					         " WHERE((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '') AND mc1.matrix_id = ? AND mc2.matrix_id = ? )"+											             					             
								 " GROUP BY mc1.item_content";
							
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {mId,mId});
				
	}
		
		// The four branches above cover every combination of positions, so the cursor is always
		// set here.
		cursorContentIds.moveToFirst();
		
		while (!cursorContentIds.isAfterLast()) {
			if (cursorContentIds != null) {
				ContentMenuObject content = new ContentMenuObject();	
				content.setcId(cursorContentIds.getString(0));						
				content.setName(cursorContentIds.getString(1));
				content.setDate(cursorContentIds.getString(2));
				content.setImgName(cursorContentIds.getString(3));
				content.setIntro(cursorContentIds.getString(4));
				content.setStartTime(cursorContentIds.getString(5));
				content.setEndTime(cursorContentIds.getString(6));
				object.add(content);
				cursorContentIds.moveToNext();
			}
		}
		
	   cursorContentIds.close();
	      
        // After each removal the scan restarts from index 0. Entries already checked pass again,
        // so the result is the same as a single pass, only with rescanning. Entries whose date is
        // a single space or fails to parse are always kept.
        int i = 0;
        while (i < object.size()) {        	
        	Date sdate = null;
			try {
				if(!object.get(i).getDate().equals(" ")){
					SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
					sdate = sd.parse(object.get(i).getDate());
					long time = sdate.getTime();
					     // Example: when date equals the parsed midnight of an entry's own date,
					     // the entry stays. An entry dated one day later parses to a value
					     // 86,400,000 ms higher on a day without a clock change, and is removed. A
					     // date value that is not exactly a local midnight matches no entry.
					     if(time!=date){
						   object.remove(i);
						   i = 0;
						   continue;
					     }
				}
			}catch (ParseException e) {
				e.printStackTrace();
			}
			i++;
        }		
		return object;
       
	}
	
    /**
     * One-parameter version of getContentForDay. A non-zero position restricts the list to id1
     * within mId; zero lists all dated entries of mId. The same exact-midnight match and
     * restart-from-zero removal apply.
     */
    public static ArrayList<ContentMenuObject> getContentForDay(String id1,long date,int position,String mId){
		
		ArrayList<ContentMenuObject> object = new ArrayList<ContentMenuObject>();
		
        Cursor cursorContentIds;
		
		if(position != 0){
		
			String searchQuery = "SELECT DISTINCT mc1.item_content,item.button_name,item_content.calender_date,item.button_image,item.button_intro,item_content.start_time,item_content.end_time "+
					             " FROM item,matrix_content AS mc1 "+
					             " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc1.item_content=item.id)"+							
					             " WHERE ((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '') AND mc1.matrix_param_id = ? AND mc1.matrix_id = ?)"+		                         
					             " GROUP BY mc1.item_content";
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {id1,mId});
	        	
        }else{			
			String searchQuery = "SELECT DISTINCT mc1.item_content,item.button_name,item_content.calender_date,item.button_image,item.button_intro,item_content.start_time,item_content.end_time "+
					             " FROM item,matrix_content AS mc1 "+
					             " INNER JOIN item_content ON (mc1.item_content = item_content.item_id AND mc1.item_content=item.id)"+							
					             " WHERE ((item_content.calender_date != '0000-00-00' AND item_content.calender_date != '') AND mc1.matrix_id = ?)"+								
					             " GROUP BY mc1.item_content";
			
			cursorContentIds = _instanceAppDB.rawQuery(searchQuery,new String[] {mId});	 	
        }
		
		cursorContentIds.moveToFirst();
		
		while (!cursorContentIds.isAfterLast()) {
			if (cursorContentIds != null) {
				ContentMenuObject content = new ContentMenuObject();	
				content.setcId(cursorContentIds.getString(0));						
				content.setName(cursorContentIds.getString(1));
				content.setDate(cursorContentIds.getString(2));
				content.setImgName(cursorContentIds.getString(3));
				content.setIntro(cursorContentIds.getString(4));	
				content.setStartTime(cursorContentIds.getString(5));
				content.setEndTime(cursorContentIds.getString(6));
				object.add(content);
				cursorContentIds.moveToNext();
			}
		}
		
	   cursorContentIds.close();
	      
     int i = 0;
     while (i < object.size()) {        	
        	Date sdate = null;
			try {
				if(!object.get(i).getDate().equals(" ")){
					SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
					sdate = sd.parse(object.get(i).getDate());
					long time = sdate.getTime();
					     if(time!=date){
						   object.remove(i);
						   i = 0;
						   continue;
					     }
				}
			}catch (ParseException e) {
				e.printStackTrace();
			}
			i++;
        }		
     
		return object;
       
	}

	/**
	 * Returns the telephony device id. When the platform gives null, a random 16-digit decimal
	 * string from getRandomNumber is returned instead.
	 */
	public static String getDeviceID(TelephonyManager phonyManager){
		String id = phonyManager.getDeviceId();
		if(id==null){
			// A new 16-digit value is drawn on every call, so the fallback differs from call to
			// call.
			BigInteger  randID = getRandomNumber(16);
			id = String.valueOf(randID);
		}
		int phoneType = phonyManager.getPhoneType();
		switch(phoneType){
		case TelephonyManager.PHONE_TYPE_GSM:
			break;
		case TelephonyManager.PHONE_TYPE_CDMA:
			break;
		case TelephonyManager.PHONE_TYPE_NONE:
			break;
		}
		return id;
	}

	/**
	 * Uses a fresh Random on each call; pass a seeded Random to the two-argument form to get
	 * repeatable output.
	 */
	public static BigInteger getRandomNumber(int digCount) {
		return getRandomNumber(digCount, new Random());
	}

	/**
	 * Builds the number digit by digit as characters, so it always has exactly digCount digits.
	 * Example with digCount 3: draws of 6, 0 and 4 give '7', '0' and '4', which is 704. A digCount
	 * of 0 yields an empty string, which the BigInteger constructor rejects with a
	 * NumberFormatException.
	 */
	public static BigInteger getRandomNumber(int digCount, Random rnd) {
		char[] ch=new char[digCount];
		for(int i=0;i<digCount;i++) {
			// The first digit is drawn from 1 to 9 so the number has no leading zero and keeps its
			// full length. Later digits use 0 to 9.
			int digit = (i==0) ? rnd.nextInt(9)+1 : rnd.nextInt(10);
			digit += 48; // ascii '0' -- to quickly get an ascii char
			ch[i]=(char)digit;
		}
		return new BigInteger(new String(ch));
	}
	
	/**
	 * Returns the distance in kilometres from the reference point latstd, longstd to a target,
	 * using Location.distanceBetween, which writes metres into results[0]. It returns 0 when the
	 * reference point is null or when either target coordinate is exactly 0. This matches the != 0
	 * filters the queries use for entries without a location.
	 */
	public static double getDistance(Double latstd,Double longstd,Double lat,Double lon){
		
		
		double distance = 0;
		
		float[] results = new float[256];
		
		if(latstd != null && longstd!= null && lat != 0.00 && lon != 0.00){
		 Location.distanceBetween(latstd,longstd,lat,lon,results);
		 // Float division turns metres into kilometres: 2500 metres gives 2.5.
		 distance = results[0]/1000; 
		}
		 
		return distance;
		 
	}
	
	/**
	 * Deletes the database file kama.db under Constants.DB_PATH. The static handle is left as it
	 * is, and a later getDatabaseActivity call opens the database again.
	 */
	public static void clearDataBase(){
		File dbFile = new File(Constants.DB_PATH+"kama.db");
		dbFile.delete();
	}
	
	/**
	 * Lists the banners attached to one row of another table, ordered by position. type is bound
	 * to table_name and id to table_id, in that order. Errors are printed and the banners
	 * collected so far are returned, so callers always get a list.
	 */
	public static ArrayList<bannerObject> getBanners(String id,String type){
		
		ArrayList<bannerObject> banners = new ArrayList<bannerObject>();
		
		try{
			String contentQuery = "SELECT DISTINCT banner.name,banner.banner_url FROM banner INNER JOIN banner_content ON banner.id = banner_content.banner_id WHERE banner_content.table_name = ? AND banner_content.table_id = ? ORDER BY banner_content.position ASC";

			Cursor cursor =  _instanceAppDB.rawQuery(contentQuery,new String[] {type,id});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				if (cursor != null) {
											 
					// The constructor receives the URL first and the name second, the reverse of
					// the SELECT order.
					bannerObject object = new bannerObject(cursor.getString(1),cursor.getString(0));
					banners.add(object);
					cursor.moveToNext();

				}
			}

			cursor.close();

		}catch(Exception e){
			e.printStackTrace();
		}

		return banners;
	}
	
	/**
	 * Loads every .sql file in path into the database inside one transaction, deleting each file
	 * as it is read. Files are read in order of name length, their lines are joined into one text,
	 * and that text is split on "~~" into statements. Returns false if a file cannot be read or a
	 * statement fails; when a statement fails, nothing is committed.
	 */
	public static Boolean uploadInitialData(String path,Context mContext){
		

		GenericExtFilter filter = new GenericExtFilter(".sql");

		File location = new File(path);

		String[] list = location.list(filter);
		// Arrays.asList writes through to list, so this sorts the array in place. Shorter names
		// come first, so file2.sql precedes file10.sql. Names of equal length keep the order
		// File.list returned, which is unspecified.
		Collections.sort(Arrays.asList(list), new Comparator<String>(){
			public int compare(String name1, String name2) {
				return name1.length()>name2.length()?1:name1.length()<name2.length()?-1:0;
			}
		});

		StringBuilder result = new StringBuilder();
		for(int i = 0; i < list.length; i++) {

			File sqlFile = new File(location,list[i]);
			try {            		
				// Lines are appended without separators, so a statement spread over several lines
				// has its pieces joined directly. Statements are therefore delimited only by "~~",
				// never by line breaks.
				BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(sqlFile), "utf-8"));
				String line;

				while ((line = br.readLine()) != null) {
				        result.append(line);                    
				}
				br.close();
			} catch (NullPointerException e) {
				e.printStackTrace();
				return false;
			}catch (IOException e) {
				 e.printStackTrace();
				 return false;
			}finally {
				 // The file is deleted in finally, whether or not reading succeeded. On a read
				 // error the method returns false, and files not yet reached stay on disk.
				 sqlFile.delete();
			}
		}

		// String.split drops trailing empty pieces, so a closing "~~" adds no empty statement.
		// Each piece is trimmed before execSQL, which runs one statement at a time.
		String queryList[] = result.toString().split("~~");
		Log.v("Query count", ""+queryList.length);

		// Opens the database when nothing has set the handle yet.
		if(_instanceAppDB == null){
			getDatabaseActivity(mContext);    	
		}

		// All statements run in one transaction, so a failure part way through leaves none of them
		// applied.
		_instanceAppDB.beginTransaction();

		try {

			for(int i=0; i<queryList.length; i++) {
				Log.v("insert query", queryList[i].trim());
				_instanceAppDB.execSQL(queryList[i].trim());
			}
			_instanceAppDB.setTransactionSuccessful();
		} catch (NullPointerException e) {
			e.printStackTrace();
			return false;
		} catch(IllegalStateException e){
			return false;
		} catch (SQLException e) {
			return false;
		}finally{
			// endTransaction commits only when setTransactionSuccessful was reached. After any
			// caught exception it rolls back, and the false return reports that nothing was
			// stored.
			_instanceAppDB.endTransaction();
		}
		Log.v("Update", "Done");
		return true;
	}
	
/**
 * Applies update files through the same pipeline as uploadInitialData: sort by name length, join
 * the lines, split on "~~", then run everything in one transaction. Here a read error is only
 * printed, and the remaining files are still read and deleted.
 */
public static Boolean uploadUpdateData(String path,Context mContext){
        
        GenericExtFilter filter = new GenericExtFilter(".sql");
        
        File location = new File(path);
        
        String[] list = location.list(filter);
        Collections.sort(Arrays.asList(list), new Comparator<String>(){
            public int compare(String name1, String name2) {
                return name1.length()>name2.length()?1:name1.length()<name2.length()?-1:0;
            }
        });
        
        StringBuilder queries =new StringBuilder();
        
        for(int i = 0; i < list.length; i++) {
            
            File sqlFile = new File(location,list[i]);
            try {               
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(sqlFile), "utf-8"));
                String line;
                
                while ((line = br.readLine()) != null) {
                    queries.append(line);
                }
                br.close();
                // Logs the whole text accumulated so far, which grows with each file, not only the
                // file just read.
                Log.v("query", queries.toString().trim());
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally{
                sqlFile.delete();
            }          
        }
        
        String queryList[] = queries.toString().split("~~");
        Log.v("Query count", ""+queryList.length);

        if(_instanceAppDB == null){
            getDatabaseActivity(mContext);        
        }
        
        _instanceAppDB.beginTransaction();
        
        try {
            
            for(int i=0; i<queryList.length; i++) {
                Log.v("update query", queryList[i].trim());
                _instanceAppDB.execSQL(queryList[i].trim());
            }
            _instanceAppDB.setTransactionSuccessful();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }catch(IllegalStateException | SQLException | IllegalArgumentException e){   
        	
        }finally{
            // setTransactionSuccessful is reached only when every statement ran. Otherwise this
            // call rolls back all statements of the update.
            _instanceAppDB.endTransaction();
        }
        
        Log.v("Update", "Done");
		return true;
    }

	/**
	 * Class to filter files by the given extension
	 *
	 */
	public static class GenericExtFilter implements FilenameFilter {
		/**
		 * Suffix a file name must end with. endsWith compares case-sensitively, so ".sql" does not
		 * accept "data.SQL".
		 */
		private String ext;

		public GenericExtFilter(String ext) {
			this.ext = ext;
		}

		/**
		 * The directory argument is not used; the name alone decides.
		 */
		public boolean accept(File dir, String name) {
			return (name.endsWith(ext));
		}
	}
	
}
