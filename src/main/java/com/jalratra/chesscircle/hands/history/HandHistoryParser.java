/*
 * Turns hand history JSON into HandRecord objects. parseHand reads one hand object: game fields go
 * into a GameInfo with the owner wrapped in a UserInfo, while hand fields and three integer card
 * arrays go on the record, and the raw text is kept. parseHandList reads the top-level data array,
 * reparses each element through parseHand, then adds the collection fields and marks each record
 * collected.
 */
package com.jalratra.chesscircle.hands.history;

import android.text.TextUtils;

import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandHistoryParser {

	/**
	 * Null or empty input gives null; text that is not a JSON object throws JSONException to the
	 * caller.
	 */
	public static HandRecord parseHand(String rawData)
			throws JSONException {
		HandRecord handRecord = null;

		if (TextUtils.isEmpty(rawData)) {
			return null;
		}

		handRecord = new HandRecord();

		JSONObject jsonObject = new JSONObject(rawData);
		GameInfo gameInfo = new GameInfo();
		// The opt getters never throw on absent keys: missing strings become empty and missing
		// numbers become 0.
		gameInfo.setTid(jsonObject.optString("tid"));
		gameInfo.setGid(jsonObject.optString("gid"));
		gameInfo.setName(jsonObject.optString("name"));
		gameInfo.setStatus(jsonObject.optInt("status"));
		gameInfo.setCode(jsonObject.optString("code"));
		gameInfo.setType(jsonObject.optInt("type"));
		gameInfo.setCreateTime(jsonObject.optLong("create_time"));
		gameInfo.setSblinds(jsonObject.optInt("sblinds"));
		gameInfo.setDurations(jsonObject.optInt("durations"));
		gameInfo.setAnteMode(jsonObject.optInt("ante_mode"));
		gameInfo.setTiltMode(jsonObject.optInt("tilt_mode"));
		gameInfo.setPublicMode(jsonObject.optInt("public_mode"));
		UserInfo userInfo = new UserInfo();
		// Only the owner's uid is available here, so the UserInfo carries just that.
		userInfo.setUid(jsonObject.optString("owner"));
		gameInfo.setOwner(userInfo);
		handRecord.setGameInfo(gameInfo);

		handRecord.setHandsCount(jsonObject.optInt("hands_cnt"));
		handRecord.setUid(jsonObject.optString("uid"));
		handRecord.setWinChips(jsonObject.optInt("win_chips"));
		handRecord.setCardType(jsonObject.optInt("card_type"));

		JSONArray handCardsJson = jsonObject.optJSONArray("hand_cards");
		// An absent array leaves the record's list unset rather than empty; non-numeric entries
		// become 0 through optInt.
		if (handCardsJson != null) {
			ArrayList<Integer> handCards = new ArrayList<Integer>();
			for (int i = 0; i < handCardsJson.length(); i++) {
				handCards.add(handCardsJson.optInt(i));
			}
			handRecord.setHandCards(handCards);
		}

		JSONArray poolCardsJson = jsonObject.optJSONArray("pool_cards");
		if (poolCardsJson != null) {
			ArrayList<Integer> poolCards = new ArrayList<Integer>();
			for (int i = 0; i < poolCardsJson.length(); i++) {
				poolCards.add(poolCardsJson.optInt(i));
			}
			handRecord.setPoolCards(poolCards);
		}

		JSONArray cardTypeJson = jsonObject.optJSONArray("cardtype_cards");
		if (cardTypeJson != null) {
			ArrayList<Integer> cardTypeCards = new ArrayList<Integer>();
			for (int i = 0; i < cardTypeJson.length(); i++) {
				cardTypeCards.add(cardTypeJson.optInt(i));
			}
			handRecord.setCardTypeCards(cardTypeCards);
		}

		// gid is read twice, as a string for GameInfo and as an int here; a numeric string like
		// "12" gives 12, a non-numeric one gives 0.
		handRecord.setGameId(jsonObject.optInt("gid"));

		// Keeps the exact input text, which describeHand later appends to its output.
		handRecord.setRawData(rawData);
		return handRecord;
	}
	
	public static ArrayList<HandRecord> parseHandList(String handListString) {
		// Stays null if the outer text fails to parse.
		ArrayList<HandRecord> handRecords = null;
		
		// A JSONException anywhere, including on one bad element, ends the loop, and the records
		// parsed so far are still returned; e.g. with three elements where the second is not an
		// object, a list holding only the first comes back.
		try {
			JSONObject json = new JSONObject(handListString);
			JSONArray dataJsonArray = json.optJSONArray("data");
			
			// No data array gives null, not an empty list.
			if (dataJsonArray == null) {
				return null;
			}
			
			int length = dataJsonArray.length();
			handRecords = new ArrayList<HandRecord>(length);
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = dataJsonArray.getJSONObject(i);
				// Each element is serialised back to text because parseHand takes a string; that
				// text is never empty, so parseHand never returns null here.
				HandRecord handRecord = HandHistoryParser.parseHand(jsonObject.toString());
                String filePath = jsonObject.optString("file_path");
                String fileName = jsonObject.optString("file_name");
                handRecord.setHid(jsonObject.optString("hid"));
                handRecord.setCount(jsonObject.optInt("count"));
                handRecord.setFileName(fileName);
                handRecord.setFilePath(filePath);
                // Every record built from a list is flagged collected; parseHand alone leaves that
                // flag untouched.
                handRecord.setCollected(true);
				handRecords.add(handRecord);
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return handRecords;
	}

}
