/*
 * Converts between millisecond durations and short text. It can parse a D/H/M/S string, format a
 * duration as its two largest units starting from the largest nonzero one, format seconds as
 * minutes and seconds, and give the time left until the next local midnight through
 * formatDuration.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.platform.PlatformService;

import java.util.Calendar;

public class Time {

	/** Parses a duration such as "1D 2H 3M 4S" into milliseconds; the day part is optional. */
	public static long parseDuration(String s){
		// Example: "1D 2H 3M 4S" loses its spaces, then reads 1 day, 2 h, 3 min and 4 s, which is
		// 93784 s, returned as 93784000. With no D, dayPos is -1, so the hour text starts at index
		// 0.
		s = s.replace(" ","");
		int dayPos = s.indexOf("D"), hourPos = s.indexOf("H"), minutePos = s.indexOf("M"), secondPos = s.indexOf("S");
		float days = 0, hours=0, minutes=0, seconds=0;
		if(dayPos!=-1) days = Float.parseFloat(s.substring(0, dayPos));
		hours = Float.parseFloat(s.substring(dayPos+1, hourPos));
		minutes = Float.parseFloat(s.substring(hourPos+1, minutePos));
		seconds = Float.parseFloat(s.substring(minutePos+1, secondPos));

		float total = days*24*3600 + hours*3600 + minutes*60 + seconds;
		return (long)(total*1000);
	}

	public static String formatDuration(long l){
		int s = (int)(l/1000);
		int h = s/3600;
		s-=h*3600;
		int m = s/60;
		s-=m*60;
		// Example: 93784000 ms gives s=93784, h=26, m=3, s=4, then d=1 and h=2, so the text is "1d
		// 2h". Minutes and seconds are dropped once days appear.
		int d = h/24;
		h-=d*24;
		if(d==0){
			if(h==0){
				if(m==0){
					if(s==0) return "Instant";
					else return s+"s";
				}
				else{
					return m+"m "+s+"s";
				}
			}
			else{
				return h+"h "+m+"m";
			}
		}
		else{
			return d+"d "+h+"h";
		}
	}
	public static String formatMinutesSeconds(int secondsCount) {

	    if (secondsCount < 0)
	      return null;

	    // Minutes are never folded into hours: 125 gives "2:05" and 3700 gives "61:40".
	    int seconds = secondsCount % 60;
	    int minutesCount = secondsCount / 60;

	    return minutesCount + ":" + (seconds < 10 ? "0" + seconds : seconds+"");
	  }
	public static String formatTimeUntilMidnight(){
		long now = PlatformService.currentTimeMillis();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		c.add(Calendar.DATE, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return formatDuration(c.getTimeInMillis()-now);
	}
}
