/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.error;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class ErrorController {

    /**
     * Monta uma janela não modal com o título e a mensagem do erro; quem chama a torna visível.
     * Sem mensagem, mostra o próprio erro.
     */
    public static JDialog getViewError(Exception erro, String titulo, String mensagem, Component pai) {
        JTextArea texto = new JTextArea(mensagem != null ? mensagem : String.valueOf(erro), 8, 50);
        texto.setEditable(false);
        texto.setLineWrap(true);
        texto.setWrapStyleWord(true);
        JDialog janela = new JDialog((Frame) null, titulo, false);
        janela.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        janela.add(new JScrollPane(texto));
        janela.pack();
        janela.setLocationRelativeTo(pai);
        return janela;
    }
}
