package br.com.zendavex.main;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class GeradorTitulosFinanceiros {

    public static void main(String[] args) {
        // Informe o dia de recebimento e o número de parcelas
        int diaRecebimento = 30;
        int numeroParcelas = 4;

        // Gere as datas de vencimento
        List<LocalDateTime> datasVencimento = gerarDatasVencimento(numeroParcelas);

        // Imprima as datas de vencimento
        System.out.println("Datas de Vencimento:");
        for (LocalDateTime data : datasVencimento) {
            // Every date here has time 00:00, so this always prints 00:00:00.
            System.out.println(data.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        }
    }

    private static List<LocalDateTime> gerarDatasVencimento(int numeroParcelas) {
        List<LocalDateTime> datasVencimento = new ArrayList<>();

        // Data inicial fixa
        LocalDateTime dataInicial = LocalDateTime.of(2023, Month.JANUARY, 31, 0,0);
        LocalDateTime dataAtual = dataInicial;

        // Gere as datas de vencimento
        for (int i = 0; i < numeroParcelas; i++) {
            // Avance para o próximo dia útil
            while (dataAtual.getDayOfWeek() == DayOfWeek.SATURDAY
                    || dataAtual.getDayOfWeek() == DayOfWeek.SUNDAY) {
                dataAtual = dataAtual.plusDays(1);
            }

            // Adicione a data de vencimento à lista
            datasVencimento.add(dataAtual);

            // Avance para o mês seguinte, contado da data inicial
            dataAtual = dataInicial.plusMonths(i + 1);
        }

        return datasVencimento;
    }
}
