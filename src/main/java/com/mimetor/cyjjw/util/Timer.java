/*
 * Counts elapsed stopwatch time in hours, minutes, seconds and tenths. Each elapseTime call adds
 * the wall-clock time since the previous call, carries any overflow upward and returns the four
 * fields. pause and resume decide whether the gap before the next call is counted, and lapTime
 * measures the span since the previous lap from the same fields.
 */
package com.mimetor.cyjjw.util;

/**
 * 计时器
 */
public class Timer {
	private long curTimeInMills = -1;
	private long lastTimeInMills = -1;
	private int millSecond;
	/**
	 * Total milliseconds at the previous lapTime call; 0 after construction or reset.
	 */
	private long lastLapend;

	private int hour;
	private int minute;
	private int second;

	private int decSecond = 0;

	public Timer() {
		this.setHour(0);
		this.setMinute(0);
		this.setSecond(0);
		this.setDecSecond(0);
		lastLapend = 0;
	}

	public int[] elapseTime() {
		this.setTimeInMills();
		this.elaspeTime();

		int[] times = new int[4];

		times[0] = hour;
		times[1] = minute;
		times[2] = second;
		times[3] = decSecond;

		return times;
	}
	
	/**
	 * 计算时间差
	 */
	public long[] lapTime()
	{
		// E.g. 1 h 2 min 3 s 4 tenths plus 5 ms gives 3723405 ms; with lastLapend 0, the lap comes
		// out as 1 h, 2 min, 3 s and 4 tenths.
		long curTime = hour * 3600 * 1000 + minute * 60 * 1000 + second * 1000 + decSecond * 100 + millSecond;
		long ret = curTime - lastLapend;
		lastLapend = curTime;
		
		long lap[] = new long[4];
		// The array holds hours, minutes, seconds and tenths; milliseconds below a tenth are
		// dropped.
		lap[3] = ret % 1000 / 100;
		lap[0] = ret / 1000 / 3600;
		lap[1] = ret / 1000 % 3600 / 60;
		lap[2] = ret / 1000 % 60;
		return lap;
	}

	public void pause() {
		// With -1, the next setTimeInMills restarts from the current time, so the paused gap is
		// not counted.
		this.curTimeInMills = -1;
	}

	public void resume() {
		this.curTimeInMills = System.currentTimeMillis();
	}

	public void reset() {
		this.pause();
		this.init(0, 0, 0, 0);
		this.lastLapend = 0;
	}

	@Override
	public String toString() {
		return String.format("%02d:%02d:%02d.%d", this.hour, this.minute,
				this.second, this.decSecond);
	}

	public void init(int hour, int minute, int second, int decSecond) {
		this.setHour(hour);
		this.setMinute(minute);
		this.setSecond(second);
		this.setDecSecond(decSecond);
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public int getDecSecond() {
		return decSecond;
	}

	public void setDecSecond(int decSecond) {
		this.decSecond = decSecond;
	}

	private void setTimeInMills() {
		// After construction or pause, the first tick is 0.
		if (this.curTimeInMills == -1) {
			this.curTimeInMills = System.currentTimeMillis();
		}
		this.lastTimeInMills = this.curTimeInMills;
		this.curTimeInMills = System.currentTimeMillis();
	}

	private void elaspeTime() {
		long tick = this.curTimeInMills - this.lastTimeInMills;

		this.millSecond += tick;

		// Carries are nested: e.g. from zero, a 1300 ms tick makes decSecond 13 and millSecond 0,
		// then 1 is carried into second, leaving decSecond 3.
		if (this.millSecond >= 100) {
			this.decSecond += this.millSecond / 100;
			this.millSecond %= 100;

			if (this.decSecond >= 10) {
				this.second += this.decSecond / 10;
				this.decSecond %= 10;

				if (this.second >= 60) {
					this.minute += this.second / 60;
					this.second %= 60;
					if (this.minute >= 60) {
						this.hour += this.minute / 60;
						this.minute %= 60;
					}
				}
			}
		}
	}

	// test code
	public static void main(String[] args) {
		Timer t = new Timer();

		try {
			System.in.read();
			// After a key press, this prints the time about every 10 ms until an exception ends
			// the loop.
			while (true) {
				t.elapseTime();
				System.out.println(t.toString());
				Thread.sleep(10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
