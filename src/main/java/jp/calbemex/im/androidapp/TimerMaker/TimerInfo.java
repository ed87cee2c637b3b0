/*
 * Mutable holder for one timer's settings: name, minutes, widget icon resource, sound path and
 * title, and alarm, repeat and vibrate flags. Each field has a getter and a setter. The
 * no-argument constructor leaves minutes at 0, the icon at the default app icon, the strings null
 * and the flags false.
 */
package jp.calbemex.im.androidapp.TimerMaker;

public class TimerInfo{
	private String Name;
	private int Min = 0;
	private int Icon = R.drawable.icon;
	private String Sound_dis;
	private String Sound_title;
	private boolean ALARM;
	private boolean REPEAT;
	private boolean VIBRATE;

	public TimerInfo(){
	}


	/**
	 * The parameter order puts VIBRATE before ALARM and REPEAT, unlike the field order, so callers
	 * must pass the flags in this order.
	 */
	public TimerInfo(String Name,int Min,int Icon,
			String Sound_dis,String Sound_title,
			boolean VIBRATE,boolean ALARM, boolean REPEAT
			){
		this.Name = Name ;
		this.Min = Min;
		this.Icon = Icon;
		this.Sound_dis = Sound_dis;
		this.Sound_title = Sound_title;
		this.ALARM = ALARM;
		this.REPEAT = REPEAT;
		this.VIBRATE = VIBRATE;
	}
	

	public String getTimerName(){
		return Name;
	}	
	public int getTimerMin() {
		return Min;
	}
	public int getTimerWidgetIcon() {
		return Icon;
	}
	public String getTimerSound_dis() {
		return Sound_dis;
	}
	public String getTimerSound_title() {
		return Sound_title;
	}
	public boolean getTimerALARM() {
		return ALARM;
	}
	public boolean getTimerREPEAT() {
		return REPEAT;
	}
	public boolean getTimerVIBRATE() {
		return VIBRATE;
	}

	public void setWidgetIcon(int iconId){
		this.Icon = iconId;
	}

	public void setTimerName(String Name){
		this.Name = Name;
	}

	/**
	 * Sets the minutes field.
	 */
	public void setTimer(int Min){
		this.Min = Min;
	}
	public void setTimerSound_dis(String Sound_dis){
		this.Sound_dis = Sound_dis;
	}
	public void setTimerSound_title(String Sound_title){
		this.Sound_title = Sound_title;
	}
	public void setTimerALARM(boolean ALARM){
		this.ALARM = ALARM;
	}
	public void setTimerREPEAT(boolean REPEAT){
		this.REPEAT = REPEAT;
	}
	public void setTimerVIBRATE(boolean VIBRATE){
		this.VIBRATE = VIBRATE;
	}

}
