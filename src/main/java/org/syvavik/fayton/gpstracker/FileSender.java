/*
 * Uploads queued track files to a TCP server from a background thread. sendFiles walks the cache
 * folder in name order. For each file it turns the records into one batch through TrackFileReader
 * and RecordFormatter, then hands the batch to sendFile. sendFile logs in, sends the batch, and
 * deletes the file only when the server's reply carries the same record count. Static flags carry
 * state between runs: S_Sender.running is raised when a run starts, S_Sender.enabled holds the
 * last upload's outcome, and TS_BR_Sender.stopRequested is checked between files to end a run
 * early.
 */
package org.syvavik.fayton.gpstracker;

import android.content.Context;
import android.os.Debug;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.syvavik.fayton.config.AppConfig;
import org.syvavik.fayton.config.StorageKeys;
import org.syvavik.fayton.globals.DeviceConfig;
import org.syvavik.fayton.gpstracker.converter.HeaderStripper;
import org.syvavik.fayton.gpstracker.converter.RecordFormatter;
import org.syvavik.fayton.gpstracker.converter.TrackFileReader;
import org.syvavik.fayton.gpstracker.storage.FileWorks;
import org.syvavik.fayton.gpstracker.tools.RetryDelay;
import org.syvavik.fayton.log.Logger;
import org.syvavik.fayton.util.ServiceUtils;

public class FileSender {
	
	Context context;
	
	public FileSender(Context context){
		Logger.logDebug("MYboot", "TS_SendMe");
		this.context=context;
		
	}
	
	// Очереди сами вытаскиваем
	public void sendFiles(int maxFiles, Context context) {
		int loaded = 0;

		// Sending uses blocking socket I/O, so a call made on the main looper thread is refused
		// and returns without sending anything.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Logger.logError("tag", "Вызов не может быть выполнен из главного потока");
			return; // Защита от вызова из главного потока.
		}

		File[] files = new File(S_Tracker.cacheFolderPath2).listFiles();
		if (files == null) {
			return; // no send folder yet: nothing to send
		}
		// Sorting File objects compares their pathnames, so batches leave in the order their file
		// names sort.
		Arrays.sort(files);

		S_Sender.running = true;
		new BroadcastSender(context);

		for (File file : files) {
			ArrayList<String> lines = new TrackFileReader().readRecords(file); // Читаем файл

			Logger.logDebug("MYboot", "1");
			// A file with no readable records is skipped: it is not sent, not counted toward
			// maxFiles, and not deleted.
			if (lines == null || lines.size() == 0) {
				continue;
			}

			Logger.logDebug("MYboot", "2");

			// Создаем заголовок для отправки Activity
			String firstRec = new HeaderStripper().extractFirstField(lines); // Вытаскиваем время первой записи для уведомления
			Logger.logTrace("MysendedToActivity", "Отправляем данные за: " + firstRec);

			// Собираем записи
			String bRec = new RecordFormatter().toBRecord(lines.toArray(new String[0])); // Делаем из них пачку

			boolean ok = sendFile(bRec, file, lines.size());
			// A failed upload ends the whole run, leaving this file and every later one in the
			// folder for the next call.
			if (!ok) {
				return;
			}
			loaded++;

			// For example, with maxFiles 2 and five non-empty files, the first two are sent and
			// the other three stay queued.
			if (loaded >= maxFiles) {
				Logger.logDebug("tag", "Достигнут предел по отправке файлов за раз.");
				return;
			}

			if (TS_BR_Sender.stopRequested) {
				Logger.logDebug("tag", "Таймер отключен. Выходим из отправки файлов.");
				return;
			}
		}
	}
	

	// Отправляет пачку на сервер и при подтверждении удаляет файл (file, count)
	public boolean sendFile(String data, File file, int num) {

		// Берем данные и содержимое
		try {
			Logger.logDebug("tag", "sendData: приступим к отправке");

			new BroadcastSender(context);
			int max_tryes=3;
			int tryes = 0;
			
			Logger.logTrace("MysendedToActivity", "Отправляем " + file.getName());
					
			// The loop runs at most max_tryes times and is skipped entirely when num is 0, in
			// which case the method returns false. Only a missing reply leads to another attempt,
			// after RetryDelay.await(2). A count mismatch returns at once, and any exception
			// leaves the loop through the catch blocks.
			while (!(num == 0 || tryes >= max_tryes)) {
				tryes++;
				Logger.logTrace("MysendedToActivity", "Попытка #" + tryes);

				if (AppConfig.debugWait) {
					Debug.waitForDebugger();
				}

				int RemoteServerPort = (Integer) Prefs.getValue("server_port");
				
				String hn =(String) Prefs.getValue("server_ip_name");
				Socket client = new Socket(hn,RemoteServerPort);
		        PrintWriter out = new PrintWriter(client.getOutputStream(), true);
		        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
		        // The login line is the device id followed by ;NA, and the server's answer to it
		        // is only logged, not checked.
		        String login = "#L#" + DeviceConfig.deviceId + ";" + "NA";
		        out.println(login); // Отправка данных
		        out.flush();
		        
		        Logger.logDebug("tag", login);
		        Logger.logDebug("tag", "Ответ от сервера: " + in.readLine());
		        
		        out.println(data); // Отправка данных
		        out.flush();
		 
		        String response = in.readLine();
		        Logger.logDebug("tag", "Ответ от сервера: " + response); // Ответ от сервера
		        client.close(); // Закрываем соединение
		        Logger.logDebug("tag", "Все");
		        
		        Logger.logTrace("MysendedToActivity", "Ответ от сервера: " + response); // Ответ от сервера
			
		        if (response != null) {
		        	// The first four characters of the reply are dropped and the rest must parse
		        	// as an integer, so a reply of four prefix characters followed by 12 gives 12.
		        	// A non-numeric tail throws and ends in the generic catch, returning false.
		        	int r = Integer.parseInt(response.substring(4));

					// The server's count must equal num, the number of records read from the file;
					// only then is the file deleted, so unconfirmed data stays queued.
					if (r == num) {
						new FileWorks().deleteFile(file.getAbsolutePath());
						Logger.logDebug("tag", "Успешная отправка");
						S_Sender.enabled = true;

						new BroadcastSender(context).sendOrderData(StorageKeys.actionTrackerInfo,
								"Отправлено пакетов: "	+ r + ", "	+ new SimpleDateFormat("HH:mm:ss").format(new Date()), 
								"tv_info_receivedPacketsAnswer", ServiceUtils.nextCounter());
						return true;

					} else {
						Logger.logDebug("tag", "При отправке данных произошла ошибка");
						S_Sender.enabled = false;
						return false;
					}
				} else {
					new RetryDelay().await(2);
				}
			}

			Logger.logDebug("tag", "Совсем все");
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logError("MYsender", "Ошибка IOException\n" + e);
		} catch (Exception e) {
			Logger.logError("MYsender", "Ошибка Exception\n" + e);
		}
		
		// Reached after all attempts got no reply or after any exception, and marks the sender as
		// failed.
		S_Sender.enabled = false;
		return false;
	}
}
