/*
 * Builds the path of the current day's sync log inside the logs folder of the working directory
 * and opens it in Notepad, raising SyncException when the folder or the file does not exist.
 */
package br.com.zendavex.helpers;

import br.com.zendavex.exceptions.SyncException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class LogFileHandler {

    public static void abrirArquivoLog() throws SyncException {        
        // The pattern gives day, month and four-digit year with no separators, so only a log named
        // with that same pattern for today's local date is found.
        String dataAtual = LocalDate.now().format(DateTimeFormatter.ofPattern("ddMMyyyy"));
        String nomeArquivo = "sync" + dataAtual + ".log";  
        Path caminhoArquivo = Paths.get(System.getProperty("user.dir") + "/logs", nomeArquivo);
        try {
            // The folder is checked before the file, so a missing folder is reported as the folder
            // rather than as the file.
            if (!Files.exists(caminhoArquivo.getParent()))
                throw new SyncException("Erro ao abrir o caminho " + caminhoArquivo.getParent());
            if (!Files.exists(caminhoArquivo))
                throw new SyncException("Erro ao abrir o arquivo " + caminhoArquivo);
            // Cria um ProcessBuilder com o comando para abrir o Notepad com o arquivo especificado
            ProcessBuilder processBuilder = new ProcessBuilder("notepad.exe", caminhoArquivo.toString());
            processBuilder.start();
        } catch (IOException e) {
            // A failure to start Notepad is only printed to standard error, so callers catching
            // SyncException never see it.
            System.err.println("Erro ao abrir o arquivo no Notepad: " + e.getMessage());
        }
    }
}
