package org.syvavik.fayton.gpstracker;

import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;

import org.syvavik.fayton.config.AppConfig;
import org.syvavik.fayton.gpstracker.storage.FileHelper;
import org.syvavik.fayton.log.Logger;
import org.syvavik.fayton.globals.ScaleConstants;

/**
 * Merges log files from the logs folder into one cache file, then splits that file into numbered
 * chunk files in the send folder. Most steps log errors and go on rather than throwing.
 */
public class CacheManager {
    private final String cacheName = "cache";
    private Context appContext;
    private String cachePath = "";

    public CacheManager(Context context) {
        Logger.logDebug("MYboot", "TS_LoadData");
        appContext = context;
        initPaths();
    }

    // Функция чтения из файла и разбивки его на маленькие части
    private void splitCacheFile(final File cacheFile) {
        final ArrayList<String> lines = new ArrayList<>();
        try (final BufferedReader buffReader = new BufferedReader(
                new FileReader(cacheFile))) {
            int countFile = 0;
            int chunkCount = 0;
            while (true) {
                final String line = buffReader.readLine();
                if (line == null) {
                    // The tail is saved under the current countFile. An empty source file produces
                    // no chunk at all.
                    if (!lines.isEmpty()) {
                        saveChunk(
                                lines,
                                cacheName,
                                String.format("%04d",
                                        Integer.valueOf(countFile))); // чтобы в
                        // конце
                        // честно
                        // сохранил
                        // хвост
                    }

                    Logger.logDebug("MYcache", "Размер файла "
                            + cacheFile.getName() + " " + cacheFile.length()
                            + " байт");

                    // The source is deleted only after the tail is written. If a read or chunk
                    // write error throws, the file stays and the next preCache splits it again.
                    cacheFile.delete();
                    Logger.logDebug("MYcache",
                            "Файл " + cacheFile.getName() + " удален");
                    break;
                } else {
                    Logger.logDebug("MYcache", line); // Печатаем строку в лог
                }
                // The split size is read on every line. A chunk is flushed once it already holds
                // that many lines, so each chunk has exactly packagesSplitSize lines. For example,
                // with a size of 100, 250 lines give chunks 0000 and 0001 of 100 lines each and a
                // tail chunk 0002 of 50.
                if (chunkCount >= ((Integer) Prefs.getValue("packagesSplitSize")).intValue()) {
                    saveChunk(lines, cacheName,
                            String.format("%04d", Integer.valueOf(countFile)));
                    lines.clear();
                    countFile++;
                    chunkCount = 0;
                }
                chunkCount++;
                lines.add(line);
            }
        } catch (final FileNotFoundException e) {
            Logger.logError("MYcache", "Ошибка: " + e);
            e.printStackTrace();
        } catch (final IOException e) {
            Logger.logError("MYcache", "Ошибка: " + e);
            e.printStackTrace();
        }

    }

    // рекурсивное сканирование директорий для поиска лог файлов
    private boolean scanDirectory(final String dirPath) {
        try {
            int countFile = 0;
            int packageCount = 0;
            Double packageWeight = 0.0;
            final ArrayList<File> queue = new ArrayList<>();
            File directory = new File(dirPath);

            final File[] fList = directory.listFiles();

            final FileHelper sortedFiles = new FileHelper();
            final File[] sortedFList = sortedFiles.sortByPath(fList);

            Logger.logDebug("MYpreCache", "Dir: " + dirPath);
            Logger.logDebug("MYpreCache", sortedFList.length
                    + " файлов в директории");
            // Only files: subfolders are scanned on their own.
            int filesInDir = 0;
            for (final File file : sortedFList) if (file.isFile()) filesInDir++;
            final int filesInQueue = sortedFList.length;
            for (final File file : sortedFList) {
                if (file.isDirectory()) {
                    // Пустые директории, кроме директории текущего дня,
                    // удаляем, остальные сканируем рекурсивно.
                    final Calendar calendar = Calendar.getInstance();
                    final String date = String.format("%02d",
                            Integer.valueOf(calendar.get(Calendar.DATE)));

                    // The current day's folder is kept even when empty, most likely because it is
                    // still being written to. Only the day of the month is compared, so a folder
                    // with the same number from another month is also kept.
                    if (file.list().length == 0
                            && !file.getName().equals(date)) {
                        Logger.logDebug("MYpreCache",
                                "Удаляем пустую директорию " + file.getName());
                        file.delete();
                    } else {
                        // Recursion stops the whole scan as soon as a subfolder reports a merge.
                        if (scanDirectory(file.getAbsolutePath())) {
                            return true;
                        }
                    }
                } else {
                    countFile++;
                    Logger.logDebug("MYpreCache", "Файл " + file.getName()
                            + " обнаружен");
                    Logger.logDebug("MYpreCache", "Имя директории "
                            + file.getParentFile().getName());

                    // Работаем с найденным фалом
                    Logger.logDebug("MYcache", "Размер файла " + file.getName()
                            + " " + file.length() + " байт");
                    final File cacheFile = new File(cachePath); // полный путь

                    // банально чтоб наблюдать можно было
                    if (AppConfig.debugWait) {
                        Debug.waitForDebugger();
                    }

                    // формируем список файлов на совмещение
                    if (packageCount >= 50 || packageWeight > ScaleConstants.maxPackageWeight) {
                        Logger.logTrace("MYpreCache",
                                "Список файлов для совмещения сформирован");
                        Logger.logTrace("MYpreCache",
                                "Расчетный размер результирующего файла: "
                                        + packageWeight);
                        Logger.logTrace("MYpreCache",
                                "Количество файлов в списке на совмещение: "
                                        + packageCount);
                        appendAndDelete(queue, cacheFile); // собираем файлы
                        // вместе
                        splitCacheFile(new File(cachePath)); // Функция чтения из файла и разбивки его на маленькие части
                        return true;
                    } else {
                        queue.add(file);
                        packageCount++;
                        packageWeight += file.length();
                    }
                    Logger.logTrace("MYpreCache",
                            "Расчетный размер результирующего файла: "
                                    + packageWeight);
                    Logger.logTrace("MYpreCache",
                            "Количество файлов в списке на совмещение: "
                                    + packageCount);

                    Logger.logTrace("MYpreCache", "Файлов в директории: "
                            + filesInQueue);
                    Logger.logTrace("MYpreCache", "Файлов обработано: "
                            + countFile);

                    // The last file of the folder merges the queue.
                    if (countFile >= filesInDir) {
                        appendAndDelete(queue, cacheFile); // собираем файлы
                        // вместе
                        splitCacheFile(new File(cachePath)); // Функция чтения из файла и разбивки его на маленькие части
                        return true;
                    }
                }
            }
            // Nothing was merged here, so the caller goes on with its other entries.
            return false;
        } catch (final Exception e) {
            Logger.logError("MYpreCache", "Ошибка: " + e);
        }
        return false;
    }

    // Собираем исходные файлы в один и удаляем исходные
    public static boolean appendAndDelete(final ArrayList<File> queue,
                                          final File outputFile) {

        final File[] queueArray = queue.toArray(new File[queue
                .size()]);

        if (CacheManager.appendFiles(queueArray, outputFile)) {
            // Удаляем файлы испльзованные для слияния
            for (final File file : queueArray) {
                Logger.logTrace("MYpreCache", file.getName() + " - удаляем");
                file.delete();
            }
            return true;
        }
        return false;
    }

    // непосредственно сливание файлов
    public static boolean appendFiles(final File[] source,
                                      final File destination) {
        final BufferedWriter writer;
        try {
            // создаем BufferedWriter для записи в файл
            writer = new BufferedWriter(new FileWriter(
                    destination, true));
        } catch (final IOException e) {
            e.printStackTrace();
            return false;
        }
        try (writer) {
            // считываем файлы которые нужно объединить и пишем их содержимое в
            // результирующий файл.
            for (final File file : source) {
                Logger.logDebug("MYpreCache", "Совмещаем " + file.getName());
                final FileInputStream fis = new FileInputStream(file);
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(fis))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        writer.write(line);
                        writer.newLine();
                    }
                }
            }
            return true;
        } catch (final IOException e) {
            Logger.logError("MYpreCache", "Ошибка: " + e);
            e.printStackTrace();
        }
        return false;
    }

    // проверяем наличие файла с кешем или разбивки кеша,
    // существующий файл кеша разбиваем заново
    private boolean hasCache() {
        Logger.logDebug("MYcache", "dir: " + S_Tracker.cacheFolderPath2);
        if (new File(S_Tracker.cacheFolderPath2).list().length != 0
                && (new File(cachePath).exists())) {
            Logger.logDebug("MYcache",
                    "Файл кеша и разбивка существуют");

            // Old chunks are cleared before re-splitting, since saveChunk appends and would
            // otherwise add duplicate lines to existing chunk files.
            org.syvavik.fayton.cache.CacheManager m = new org.syvavik.fayton.cache.CacheManager();
            m.clearCache();

            Logger.logDebug("MYcache",
                    "Заново запускаем разбивку файла");
            splitCacheFile(new File(cachePath)); // Функция чтения из файла и
            // разбивки его на маленькие
            // части
        } else if (new File(cachePath).exists()) {
            Logger.logDebug("MYcache",
                    "Файл кеша существуют");
            Logger.logDebug("MYcache",
                    "Заново запускаем разбивку файла");
            splitCacheFile(new File(cachePath)); // Функция чтения из файла и
            // разбивки его на маленькие
            // части
        } else if (new File(S_Tracker.cacheFolderPath2).list().length != 0) { // проверяем,
            // есть ли
            // части
            // в
            // папке
            Logger.logDebug("MYcache",
                    "Разбивка кеша существует");
        } else {
            return false; // Не существуют ни файл кеша, ни разбивка
        }
        return true; // существует наличие каких-то файлов в папках
    }

    /**
     * Sets the shared static S_Tracker paths. cacheFolderPath2 must be set before hasCache or
     * saveChunk runs.
     */
    private void initPaths() {
        // имя папки для отправки логов (в ней папка отправки для
        // сливания файлов)
        S_Tracker.dataDir = appContext.getApplicationInfo().dataDir;
        S_Tracker.cacheFolderPath2 = S_Tracker.dataDir + "/" + "app_"
                + S_Tracker.tempDirName + "/" + S_Tracker.sendDataDirName;
        cachePath = S_Tracker.cacheFolderPath2 + "/" + S_Tracker.splitFileName;
    }

    // запись части кеша в файл
    void saveChunk(final ArrayList<String> list, final String cacheName,
                   final String iFile) throws IOException {

        Logger.logDebug("MYcache",
                "Пробуем сохранить в директорию " + S_Tracker.dataDir + "/"
                        + "app_" + S_Tracker.tempDirName + "/"
                        + S_Tracker.sendDataDirName);

        // получаем директорию приложения
        final File dirMe = appContext.getDir(S_Tracker.tempDirName,
                Context.MODE_PRIVATE);
        // Must resolve to the same folder as cacheFolderPath2. getDir("x") maps to dataDir/app_x.
        final File dir = new File(dirMe, S_Tracker.sendDataDirName);
        dir.mkdirs();
        try {
            // пишем запись в объект
            final File cacheFile = new File(dir, cacheName + "_" + iFile);
            Logger.logDebug("MYcache", "Пробуем сохранить "
                    + cacheFile.getName());

            try (final BufferedWriter bos = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(cacheFile,
                            true)))) {
                final String data = TextUtils.join("\n", list);
                bos.write(data + "\n");
            }

            Logger.logDebug("MYcache", "Файл " + cacheFile.getName()
                    + " записан");
        } catch (final FileNotFoundException e) {
            Logger.logError("MYcache", "Ошибка: " + e);
            e.printStackTrace();
            throw e; // splitCacheFile keeps the cache file
        } catch (final IOException e) {
            Logger.logError("MYcache", "Ошибка: " + e);
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Предварительное кеширование, проверка на наличие файла<br>
     * с кешем и остальных файлов<br>
     * создание разбивки кеша и обработка резервных файлов, если таковые будут<br>
     * найдены в директориях
     *
     * @return true, если файл с кешем или разбивка кеша существуют
     */
    public boolean preCache() {
        // Папка логов для сканирования
        final String strLogsFolder = S_Tracker.dataDir + "/app_" + "logs";

        new org.syvavik.fayton.cache.CacheManager().createCacheDirs(appContext);

        new File(strLogsFolder).listFiles(); // файлы

        Logger.logDebug("MYcache", "Dir: " + strLogsFolder);

        // Файл с кешем
        cachePath = S_Tracker.dataDir + "/" + "app_"
                + S_Tracker.tempDirName + "/" + S_Tracker.sendDataDirName
                + "/" + S_Tracker.splitFileName; // полный путь
        Logger.logDebug("MYcache",
                "Проверяем наличие файла с кешем: " + cachePath);

        if (!hasCache()) {
            Logger.logDebug("MYcache",
                    "Файл с кешем отсутствует: " + cachePath);
            Logger.logDebug("MYcache",
                    "Сканируем директории");
            this.scanDirectory(strLogsFolder);
            return hasCache();
        } else {
            Logger.logDebug("MYcache",
                    "Файл с кешем или разбивка кеша существует: " + cachePath);
            Logger.logDebug("MYcache", "Сканирование не требуется");
        }

        return true;
    }
}
