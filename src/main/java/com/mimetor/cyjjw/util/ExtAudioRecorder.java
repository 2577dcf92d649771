package com.mimetor.cyjjw.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 录音：由 AudioRecord 录 16 位单声道 PCM，写成 WAV 文件。
 * 调用顺序：setOutputFile, prepare, start, stop, release
 */
public class ExtAudioRecorder {
	private static final int SAMPLE_RATE = 8000;
	private String outputFile;
	private AudioRecord audioRecord;
	private RandomAccessFile wavFile;
	private Thread readThread;
	private volatile boolean recording;
	private int dataLength;

	private ExtAudioRecorder() {
	}

	/** 只有不压缩的 WAV 录音，compressed 不起作用 */
	public static ExtAudioRecorder getInstanse(boolean compressed) {
		return new ExtAudioRecorder();
	}

	public void setOutputFile(String path) {
		outputFile = path;
	}

	public void prepare() throws IOException {
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		wavFile = new RandomAccessFile(outputFile, "rw");
		wavFile.setLength(0);
		// 文件头在 stop 时写入
		wavFile.write(new byte[44]);
		dataLength = 0;
	}

	public void start() {
		audioRecord.startRecording();
		recording = true;
		readThread = new Thread() {
			public void run() {
				byte[] buffer = new byte[SAMPLE_RATE / 10 * 2];
				while (recording) {
					int n = audioRecord.read(buffer, 0, buffer.length);
					try {
						if (n > 0) {
							wavFile.write(buffer, 0, n);
							dataLength += n;
						}
					} catch (IOException e) {
						e.printStackTrace();
						recording = false;
					}
				}
			}
		};
		readThread.start();
	}

	public void stop() {
		recording = false;
		try {
			readThread.join();
			audioRecord.stop();
			wavFile.seek(0);
			wavFile.write(wavHeader(dataLength));
			wavFile.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void release() {
		audioRecord.release();
	}

	/** 44 字节的 WAV（RIFF）文件头 */
	private static byte[] wavHeader(int dataLength) {
		ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
		b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1);
		b.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
		b.put("data".getBytes()).putInt(dataLength);
		return b.array();
	}
}
