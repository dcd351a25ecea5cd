/*
 * Parses one XMPP message stanza, given as an XML string, into a JSONObject. The constructor only
 * stores the string, and nothing is read until parser() runs. parser() walks the pull-parser
 * events, keeping the current element name in the tag field, and collects the message's
 * attributes, body and subject text and the x element's stamp. It then strips the sender to a bare
 * name (or to a room id plus nickname), shifts the stamp by eight hours, and writes everything
 * into json.
 */
package com.torvero.yst.xmpp;

import android.util.Xml;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.Lg;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.GregorianCalendar;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmppParserMessage {

	private static final String CONST_BODY = "body";
	private static final String CONST_message = "message";
	
	private static final String CONST_subject = "subject";
	private String tag;
	private String msg;
	/**
	 * Stays empty until parser() succeeds; then it holds type, id, mucId, from, to, msg, stamp,
	 * fullMsg and subject. The keys are written only after the whole stanza has been read, so a
	 * parse failure leaves the object empty.
	 */
	public JSONObject json = new JSONObject();

	/**
	 * 从消息字符串中解析JSONObject
	 * @param msg 消息字符串
	 */
	public XmppParserMessage(String msg) {
		this.msg = msg;
	}
	
	/**
	 * 调用解析过程
	 */
	public void parser(){
		// A null message logs and returns, leaving json empty; all other failures are caught in
		// the same way.
		if (msg == null) {
			debug("msg is null!");
			return;
		}
		try {
			readXml(new StringReader(msg));
		} catch (Exception e) {
			error("解析xml失败:");
			error(e);
		}
	}

	/**
	 * 使用android原生接口解析xml
	 * @param is
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private void readXml(Reader is) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		String message = "";
		String to = "";
		String from = "";
		String id = "";
		String stamp = "";
		String type = "";
		String subject = "";
		
		parser.setInput(is);
		int eventType = parser.getEventType();
		String mucId = "";
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// TEXT events have no name, so tag keeps the last element name seen (an end tag
			// clears it) and body or subject text is matched against it.
			if (parser.getName() != null) {
				tag = parser.getName();
			}
			debug("<TAG:::::" + tag + "," + parser.getText());
			// Checked before the switch, so text is taken on whatever event arrives while tag is
			// subject; start-tag events give no text here, so in effect only the subject's text is
			// kept.
			if (CONST_subject.equals(tag)) {
				if(parser.getText()!=null){
					subject = parser.getText();
				}
			}
			switch (eventType) {

			case XmlPullParser.START_DOCUMENT:
				debug("  start XmppParserMessage ");
				break;
			case XmlPullParser.START_TAG:
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					debug("  " + parser.getAttributeName(i) + "=" + parser.getAttributeValue(i) + ",tag=" + tag);
					// Only the id, to, from and type attributes of the message element and the
					// stamp attribute of an x element are kept; all other attributes are only
					// logged.
					if (CONST_message.equalsIgnoreCase(tag)) {
						if ("id".equalsIgnoreCase(parser.getAttributeName(i))) {
							id = parser.getAttributeValue(i);
						}
						if ("to".equalsIgnoreCase(parser.getAttributeName(i))) {
							to = parser.getAttributeValue(i);
						}
						if ("from".equalsIgnoreCase(parser.getAttributeName(i))) {
							from = parser.getAttributeValue(i);
						}
						if ("type".equalsIgnoreCase(parser.getAttributeName(i))) {
							type = parser.getAttributeValue(i);
						}
					} else if ("x".equalsIgnoreCase(tag)) {
						if ("stamp".equalsIgnoreCase(parser.getAttributeName(i))) {
							stamp = parser.getAttributeValue(i);
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				debug("  ..end..");
				tag = null;
				break;
			case XmlPullParser.TEXT:
				debug("   TEXT:::::::::" + parser.getText() + ",tag=" + tag);
				if (CONST_BODY.equalsIgnoreCase(tag)) {
					message = parser.getText();
				}
				break;
			}
			eventType = parser.next();
		}
		if (!isEmpty(from)) {
			info("____>>>>>Xml解析结果:" + id + ",from=" + from + ",to=" + to + ",type=" + type + ",stamp=" + stamp + ",message=" + message+",subject="+subject);
		}
		try {
			if (from.indexOf("@") > 0) {
				if("groupchat".equals(type) || from.indexOf("@conference") > 0)
				{
					mucId = from.substring(0, from.indexOf("@"));
					from= from.substring(from.lastIndexOf("/") + 1);
				}else
				{
					from = from.substring(0, from.indexOf("@"));	
				}
			}
			String from_temp = ConverFrom(from);
			String to_temp = ConverTo(to);
			String stamp_temp = convertDateForm(stamp);
			if (!isEmpty(from_temp)) {
				debug("from=" + from_temp);
			}
			if (!isEmpty(stamp_temp)) {
				debug("stamp=" + stamp_temp);
			}
			json.put("type", type);
			json.put("id", id);
			json.put("mucId", mucId);
			json.put("from", from_temp);
			json.put("to", to_temp);
			json.put("msg", message);
			json.put("stamp", stamp_temp);
			json.put("fullMsg", msg);
			json.put("subject", subject);
		} catch (Exception e) {
			error(e);
		}
	}
	
	private String ConverTo(String to) {
		return to;
	}

	private String ConverFrom(String from) {
		return from;
	}

	private boolean isEmpty(String from) {
		if (from == null || from.length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Discards its message, so debug calls in this class produce no output; info and error log
	 * only when Const.getDebugXmpp() is true.
	 */
	protected void debug(String msg) {
	}
	
	protected void info(String msg) {
		if (Const.getDebugXmpp())
			Lg.info(this.getClass().getSimpleName() + ">>    " + msg);
	}

	protected void error(String msg) {
		if (Const.getDebugXmpp())
			Lg.error(this.getClass().getSimpleName() + ">>    " + msg);
	}
	
	protected void error(Exception e) {
		if (Const.getDebugXmpp())
			Lg.error(e);
	}
	final static String STAMP_SAMPLE = "20130721T12:05:57";

	/**
	 * Expects the compact form yyyyMMddTHH:mm:ss. Shorter input (including the empty default)
	 * returns "", and a non-empty short value is also logged as an error; longer input is cut to
	 * 17 characters. For example, "20130721T12:05:57" splits into 2013/07/21 12/05/57 and becomes
	 * "2013-07-21 20:05:57"; month and day keep their zero padding unless they roll over.
	 */
	private String convertDateForm(String oldDate) {
		if (oldDate.length() < STAMP_SAMPLE.length()) {
			if (oldDate.length() > 0) {
				error("________错误分析:" + oldDate);
			}
			return "";
		} else if (oldDate.length() > STAMP_SAMPLE.length()) {
			oldDate = oldDate.substring(0, STAMP_SAMPLE.length());
		}
		debug(oldDate);
		String old = oldDate.replace("T", " ");
		String year = old.substring(0, 4);
		String month = old.substring(4, 6);
		String day = old.substring(6, 8);
		String hour = old.substring(9, 11);
		String min = old.substring(12, 14);
		String secend = old.substring(15);
		// Eight hours are always added; at a month's end the day rolls into the next month. Shifted
		// values are not zero-padded: "20130721T20:05:57" becomes "2013-07-22 4:05:57".
		if (Integer.valueOf(hour) + 8 >= 24) {// 已经加8小时后，到天数发生变化
			if (isOneMon(month, day) && !isFebEnd(year, month, day)) {
				day = String.valueOf(Integer.valueOf(day) + 1);
			} else {
				day = "1";
				int mon = Integer.valueOf(month) % 12 + 1;
				if (mon == 1) {
					year = String.valueOf(Integer.valueOf(year) + 1);
				}
				month = String.valueOf(mon);
			}
			hour = String.valueOf(Integer.valueOf(hour) + 8 - 24);
		} else {// 加上8小时未及天数变化
			hour = String.valueOf(Integer.valueOf(hour) + 8);
		}
		String newDate = year + "-" + month + "-" + day + " " + hour + ":" + min + ":" + secend;
		debug("  >>time:" + newDate);
		return newDate;
	}

	/**
	 * True only for February on or after its last day: day 28 in a common year, day 29 in a leap
	 * year.
	 */
	private boolean isFebEnd(String year, String mon, String day) {
		int last = new GregorianCalendar().isLeapYear(Integer.valueOf(year)) ? 29 : 28;
		return Integer.valueOf(mon) == 2 && Integer.valueOf(day) >= last;
	}

	/**
	 * Returns true while the day is below the month's length, 31 for the seven long months and 30
	 * otherwise. February also counts as 30 here, so callers pair it with isFebEnd.
	 */
	private boolean isOneMon(String mon, String day) {
		boolean isToMon = true;
		if (Integer.valueOf(mon) == 1 || Integer.valueOf(mon) == 3 || Integer.valueOf(mon) == 5 || Integer.valueOf(mon) == 7 || Integer.valueOf(mon) == 8 || Integer.valueOf(mon) == 10
				|| Integer.valueOf(mon) == 12) {
			if (Integer.valueOf(day) >= 31) {
				isToMon = false;
			} else {
				isToMon = true;
			}
		} else {
			if (Integer.valueOf(day) >= 30) {
				isToMon = false;
			} else {
				isToMon = true;
			}
		}
		return isToMon;
	}
}
